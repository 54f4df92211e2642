package app.report;

/**
 * The total is stored separately from the promotional and open parts. Nothing here enforces that
 * they add up, and counts are doubles.
 */
public class DiscountSummary {
    @r3.b_2("tldt")
    private double totalDiscount;

    @r3.b_2("tldtct")
    private double totalDiscountCount;

    @r3.b_2("pldt")
    private double promotionalDiscount;

    @r3.b_2("pldtct")
    private double promotionalDiscountCount;

    @r3.b_2("ondt")
    private double openDiscount;

    @r3.b_2("ondtct")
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
