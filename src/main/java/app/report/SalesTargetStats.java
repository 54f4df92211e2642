/*
 * Holds monthly sales target figures read from JSON: target, maximum, month-to-date sales with and
 * without tax, average per sale, and sale count. All are primitives, so missing keys read as 0,
 * and each getter returns its value as read.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class SalesTargetStats
{
    @SerializedName ("aeprss")
    private double averagePerSales;

    @SerializedName ("mhttmx")
    private double monthTargetMax;

    @SerializedName ("mhtode")
    private double monthToDate;

    @SerializedName ("mhtodeectx")
    private double monthToDateExlcTax;

    @SerializedName ("mysstt")
    private double monthlySalesTarget;

    @SerializedName ("tlss")
    private int totalSales;

    public double getAveragePerSales ()
    {
        return this.averagePerSales;
    }

    public double getMonthTargetMax ()
    {
        return this.monthTargetMax;
    }

    public double getMonthToDate ()
    {
        return this.monthToDate;
    }

    public double getMonthToDateExlcTax ()
    {
        return this.monthToDateExlcTax;
    }

    public double getMonthlySalesTarget ()
    {
        return this.monthlySalesTarget;
    }

    public int getTotalSales ()
    {
        return this.totalSales;
    }

}
