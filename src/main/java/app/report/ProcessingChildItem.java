package app.report;

import serialization.FieldAlias;

/**
 * Output line under a ProcessingParentItem. Quantities are boxed and may be null, so check them
 * before unboxing.
 */
public class ProcessingChildItem
{

    @FieldAlias ("capq")
    private Double actualPackQuantity;

    @FieldAlias ("cic")
    private String itemCode;

    @FieldAlias ("cin")
    private String itemName;

    @FieldAlias ("cwq")
    private Double wastageQuantity;

    public Double getActualPackQuantity ()
    {
        return this.actualPackQuantity;
    }

    public String getItemCode ()
    {
        return this.itemCode;
    }

    public String getItemName ()
    {
        return this.itemName;
    }

    public Double getWastageQuantity ()
    {
        return this.wastageQuantity;
    }

}
