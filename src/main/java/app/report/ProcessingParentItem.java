package app.report;

import java.util.List;
import serialization.FieldAlias;

/**
 * Source item of a processing run with its child items. Both the child list and the pack quantity
 * may be null.
 */
public class ProcessingParentItem
{

    @FieldAlias ("pci")
    private List<ProcessingChildItem> childItems;

    @FieldAlias ("pic")
    private String itemCode;

    @FieldAlias ("pin")
    private String itemName;

    @FieldAlias ("ppq")
    private Double packQuantity;

    public List<ProcessingChildItem> getChildItems ()
    {
        return this.childItems;
    }

    public String getItemCode ()
    {
        return this.itemCode;
    }

    public String getItemName ()
    {
        return this.itemName;
    }

    public Double getPackQuantity ()
    {
        return this.packQuantity;
    }

}
