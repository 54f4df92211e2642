/*
 * One parent item in a ProcessingRecord, with its code, name and pack quantity and a list of
 * ProcessingChildItem entries. The child list and the quantity are returned as stored and are null
 * when their JSON keys are absent.
 */
package app.report;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class ProcessingParentItem
{

    @SerializedName ("pci")
    private List<ProcessingChildItem> childItems;

    @SerializedName ("pic")
    private String itemCode;

    @SerializedName ("pin")
    private String itemName;

    @SerializedName ("ppq")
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
