/*
 * Carries gross, net and total sales with tax, rounding and total discount, each a double that
 * Gson reads and leaves at 0.0 when absent; no figure is derived from the others.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class SalesSummary {
    @SerializedName("gsss")
    private double grossSales;

    @SerializedName("ntss")
    private double netSales;

    @SerializedName("rg")
    private double rounding;

    @SerializedName("tx")
    private double tax;

    /**
     * Uses the same "tldt" key as the total discount in DiscountSummary.
     */
    @SerializedName("tldt")
    private double totalDiscount;

    @SerializedName("tlss")
    private double totalSales;

    public double getGrossSales() {
        return grossSales;
    }

    public double getNetSales() {
        return netSales;
    }

    public double getRounding() {
        return rounding;
    }

    public double getTax() {
        return tax;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public double getTotalSales() {
        return totalSales;
    }
}
