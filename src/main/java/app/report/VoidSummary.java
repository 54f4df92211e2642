/*
 * Carries total, open and refunded void amounts, each with a count under the same key plus "ct",
 * as doubles that Gson reads and leaves at 0.0 when absent.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class VoidSummary {
    /**
     * Read as sent; nothing here checks it against the open and refunded parts.
     */
    @SerializedName("tlvd")
    private double totalVoid;

    @SerializedName("tlvdct")
    private double totalVoidCount;

    @SerializedName("tlonvd")
    private double totalOpenVoid;

    @SerializedName("tlonvdct")
    private double totalOpenVoidCount;

    @SerializedName("tlrdvd")
    private double totalRefundedVoid;

    @SerializedName("tlrdvdct")
    private double totalRefundedVoidCount;

    public double getTotalOpenVoid() {
        return totalOpenVoid;
    }

    public double getTotalOpenVoidCount() {
        return totalOpenVoidCount;
    }

    public double getTotalRefundedVoid() {
        return totalRefundedVoid;
    }

    public double getTotalRefundedVoidCount() {
        return totalRefundedVoidCount;
    }

    public double getTotalVoid() {
        return totalVoid;
    }

    public double getTotalVoidCount() {
        return totalVoidCount;
    }
}
