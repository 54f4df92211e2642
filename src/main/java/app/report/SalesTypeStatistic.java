/*
 * Holds one sales type's name with its total and count, read by Gson as elements of the custom
 * list in SalesStatistics; the count is a double.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class SalesTypeStatistic {
    @SerializedName("st")
    private String salesType;

    @SerializedName("ts")
    private double totalSales;

    @SerializedName("tsc")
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
