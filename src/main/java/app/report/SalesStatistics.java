package app.report;

import java.util.List;

/**
 * No constructor or setter assigns these fields. The numbers default to 0.0, and counts are held
 * as double, not as integers.
 */
public class SalesStatistics {
    @r3.b_2("tlss")
    private double totalSales;

    @r3.b_2("tlssct")
    private double totalSalesCount;

    @r3.b_2("tliess")
    private double totalInvoiceSales;

    @r3.b_2("tliessct")
    private double totalInvoiceSalesCount;

    @r3.b_2("tlrlss")
    private double totalRetailSales;

    @r3.b_2("tlrlssct")
    private double totalRetailSalesCount;

    @r3.b_2("tlrnss")
    private double totalReturnSales;

    @r3.b_2("tlrnssct")
    private double totalReturnSalesCount;

    /**
     * This field has no default, so it is null when absent. The getter returns it as is, and
     * callers must null-check before iterating.
     */
    @r3.b_2("csts")
    private List<SalesTypeStatistic> customSalesTypeStatistics;

    public List<SalesTypeStatistic> getCustomSalesTypeStatistics() {
        return customSalesTypeStatistics;
    }

    public double getTotalInvoiceSales() {
        return totalInvoiceSales;
    }

    public double getTotalInvoiceSalesCount() {
        return totalInvoiceSalesCount;
    }

    public double getTotalRetailSales() {
        return totalRetailSales;
    }

    public double getTotalRetailSalesCount() {
        return totalRetailSalesCount;
    }

    public double getTotalReturnSales() {
        return totalReturnSales;
    }

    public double getTotalReturnSalesCount() {
        return totalReturnSalesCount;
    }

    public double getTotalSales() {
        return totalSales;
    }

    public double getTotalSalesCount() {
        return totalSalesCount;
    }
}
