package app.report;

/**
 * This is the element type of SalesStatistics.customSalesTypeStatistics. The count is held as a
 * double.
 */
public class SalesTypeStatistic {
    @r3.b_2("st")
    private String salesType;

    @r3.b_2("ts")
    private double totalSales;

    @r3.b_2("tsc")
    private double totalSalesCount;

    public String getSalesType() {
        return salesType;
    }

    public double getTotalSales() {
        return totalSales;
    }

    public double getTotalSalesCount() {
        return totalSalesCount;
    }
}
