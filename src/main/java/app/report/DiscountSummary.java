/*
 * Holds total, promotional and open discount amounts, each paired with a count under the same key
 * plus "ct", all read by Gson as doubles.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class DiscountSummary {
    @SerializedName("tldt")
    private double totalDiscount;

    /**
     * Counts are doubles too, so string concatenation shows 3 as "3.0"; cast to an integer type
     * before display.
     */
    @SerializedName("tldtct")
    private double totalDiscountCount;

    @SerializedName("pldt")
    private double promotionalDiscount;

    @SerializedName("pldtct")
    private double promotionalDiscountCount;

    @SerializedName("ondt")
    private double openDiscount;

    @SerializedName("ondtct")
    private double openDiscountCount;

    public double getOpenDiscount() {
        return openDiscount;
    }

    public double getOpenDiscountCount() {
        return openDiscountCount;
    }

    public double getPromotionalDiscount() {
        return promotionalDiscount;
    }

    public double getPromotionalDiscountCount() {
        return promotionalDiscountCount;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public double getTotalDiscountCount() {
        return totalDiscountCount;
    }
}
