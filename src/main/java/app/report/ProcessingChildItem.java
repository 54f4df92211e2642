/*
 * One child item under a ProcessingParentItem, read from JSON: its code, name, actual pack
 * quantity and wastage quantity. The quantities are boxed Doubles, so an absent key gives null
 * rather than 0.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class ProcessingChildItem
{

    @SerializedName ("capq")
    private Double actualPackQuantity;

    @SerializedName ("cic")
    private String itemCode;

    @SerializedName ("cin")
    private String itemName;

    @SerializedName ("cwq")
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
