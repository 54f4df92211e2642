/*
 * Carries cash, cheque and card collection totals plus an overall total, each a double that Gson
 * reads from its short JSON key and leaves at 0.0 when absent.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class CollectionSummary {
    @SerializedName("chcn")
    private double cashCollection;

    @SerializedName("cecn")
    private double chequeCollection;

    @SerializedName("cdcn")
    private double cardCollection;

    /**
     * Taken as sent, not summed from the three parts.
     */
    @SerializedName("tlcn")
    private double totalCollection;

    public double getCardCollection() {
        return cardCollection;
    }

    public double getCashCollection() {
        return cashCollection;
    }

    public double getChequeCollection() {
        return chequeCollection;
    }

    public double getTotalCollection() {
        return totalCollection;
    }
}
