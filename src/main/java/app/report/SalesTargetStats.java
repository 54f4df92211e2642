package app.report;

import serialization.FieldAlias;

/**
 * Month-to-date sales against the monthly target. All fields are primitives, so absent values,
 * totalSales included, read as 0.
 */
public class SalesTargetStats
{
    @FieldAlias ("aeprss")
    private double averagePerSales;

    @FieldAlias ("mhttmx")
    private double monthTargetMax;

    @FieldAlias ("mhtode")
    private double monthToDate;

    @FieldAlias ("mhtodeectx")
    private double monthToDateExlcTax;

    @FieldAlias ("mysstt")
    private double monthlySalesTarget;

    @FieldAlias ("tlss")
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
