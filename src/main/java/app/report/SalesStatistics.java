/*
 * Holds sales totals and counts by kind (total, invoice, retail and return) plus a list of
 * per-type figures, all read by Gson; each amount key has a sibling count key ending in "ct", and
 * counts are stored as doubles.
 */
package app.report;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SalesStatistics {
    @SerializedName("tlss")
    private double totalSales;

    @SerializedName("tlssct")
    private double totalSalesCount;

    @SerializedName("tliess")
    private double totalInvoiceSales;

    @SerializedName("tliessct")
    private double totalInvoiceSalesCount;

    @SerializedName("tlrlss")
    private double totalRetailSales;

    @SerializedName("tlrlssct")
    private double totalRetailSalesCount;

    @SerializedName("tlrnss")
    private double totalReturnSales;

    @SerializedName("tlrnssct")
    private double totalReturnSalesCount;

    /**
     * Each element is a SalesTypeStatistic read from its own nested object; the list is null, not
     * empty, when "csts" is absent.
     */
    @SerializedName("csts")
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

    /**
     * Read as sent; nothing here checks it against the sum of the per-type or per-kind figures.
     */
    public double getTotalSales() {
        return totalSales;
    }

    public double getTotalSalesCount() {
        return totalSalesCount;
    }
}
