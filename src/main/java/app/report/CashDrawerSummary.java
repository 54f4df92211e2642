/*
 * Carries a cash drawer summary that Gson fills from JSON; each short key maps to one double
 * through @SerializedName, a key missing from the JSON leaves its field at 0.0, and only getters
 * are exposed.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class CashDrawerSummary {
    @SerializedName("offd")
    private double openingFund;

    @SerializedName("chcn")
    private double cashCollection;

    @SerializedName("chin")
    private double cashIn;

    @SerializedName("pyot")
    private double payOut;

    @SerializedName("chot")
    private double cashOut;

    /**
     * Read as sent; nothing here derives it from the other amounts.
     */
    @SerializedName("chorst")
    private double cashOverShort;


    public double getCashCollection() {
        return cashCollection;
    }

    public double getCashIn() {
        return cashIn;
    }

    public double getCashOut() {
        return cashOut;
    }

    public double getCashOverShort() {
        return cashOverShort;
    }

    public double getOpeningFund() {
        return openingFund;
    }

    public double getPayOut() {
        return payOut;
    }
}
