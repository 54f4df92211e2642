package app.report;

/**
 * No constructor or setter assigns these fields, so each amount stays 0.0 unless it is filled in
 * from outside the class.
 */
public class SalesSummary {
    @r3.b_2("gsss")
    private double grossSales;

    @r3.b_2("ntss")
    private double netSales;

    @r3.b_2("rg")
    private double rounding;

    @r3.b_2("tx")
    private double tax;

    @r3.b_2("tldt")
    private double totalDiscount;

    @r3.b_2("tlss")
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
