/*
 * One line item read from JSON and used across sales, receiving and queue-buster data: identity
 * and codes, quantity, prices, costs, discounts, unit of measure, stock type, and optional batch,
 * serial or matrix codes. Its modifiers are themselves SalesItem objects, so an item can carry a
 * nested list. Only getStockType alters its value; the other getters return fields unchanged, with
 * boxed numbers null when absent.
 */
package app.report;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class SalesItem implements Serializable
{

    @SerializedName ("al")
    private String alias;

    @SerializedName ("bn")
    private String batchNumber;

    @SerializedName ("bd")
    private String brand;

    @SerializedName ("id")
    private Long itemId;

    @SerializedName ("ic")
    private String itemCode;

    @SerializedName ("in")
    private String itemName;

    @SerializedName ("ir")
    private String itemRemark;

    @SerializedName ("it")
    private String itemType;

    @SerializedName ("mb")
    private String matrixBarcode;

    @SerializedName ("mx")
    private String matrixX;

    @SerializedName ("my")
    private String matrixY;

    /**
     * Each modifier is a full SalesItem and may hold modifiers of its own, to whatever depth the
     * JSON gives.
     */
    @SerializedName ("md")
    private List<SalesItem> modifiers;

    @SerializedName ("q")
    private Double quantity;

    @SerializedName ("sn")
    private String serialNumber;

    /**
     * A primitive, so an absent "st" key reads as 0. QueueBusterQr treats 3 as a serial item and 2
     * as a matrix item.
     */
    @SerializedName ("st")
    private int stockType;

    @SerializedName ("totalCost")
    private Double totalCost;

    @SerializedName ("td")
    private Double totalDiscount;

    @SerializedName ("tdr")
    private Double totalDiscountRate;

    @SerializedName ("tp")
    private Double totalPrice;

    @SerializedName ("uc")
    private Double unitCost;

    @SerializedName ("ueon")
    private Date updatedOn;

    @SerializedName ("uom")
    private String uomCode;

    /**
     * ReceivingRecord uses this as a multiplier on quantity, counting null or non-positive values
     * as 1.
     */
    @SerializedName ("uomF")
    private Double uomFactor;

    @SerializedName ("up")
    private Double unitPrice;

    public String getBatchNumber ()
    {
        return this.batchNumber;
    }

    public String getBrand ()
    {
        return this.brand;
    }

    public String getItemCode ()
    {
        return this.itemCode;
    }

    public Long getItemId ()
    {
        return this.itemId;
    }

    public String getItemName ()
    {
        return this.itemName;
    }

    public String getItemRemark ()
    {
        return this.itemRemark;
    }

    public String getItemType ()
    {
        return this.itemType;
    }

    public String getMatrixBarcode ()
    {
        return this.matrixBarcode;
    }

    public List<SalesItem> getModifiers ()
    {
        return this.modifiers;
    }

    public Double getQuantity ()
    {
        return this.quantity;
    }

    public String getSerialNumber ()
    {
        return this.serialNumber;
    }

    // Values outside 0..9 fall back to 0.
    public int getStockType ()
    {
        // Example: a stored 3 is returned as is, while 12 or -1 return 0, which QueueBusterQr
        // handles like any non-serial, non-matrix item.
        if (this.stockType >= 0 && this.stockType <= 9)
        {
            return this.stockType;
        }
        return 0;
    }

    public Double getTotalCost ()
    {
        return this.totalCost;
    }

    public Double getTotalDiscountRate ()
    {
        return this.totalDiscountRate;
    }

    public Double getTotalPrice ()
    {
        return this.totalPrice;
    }

    public Double getUnitCost ()
    {
        return this.unitCost;
    }

    public Double getUnitPrice ()
    {
        return this.unitPrice;
    }

    /**
     * Returns the unit-of-measure code stored under the JSON name "uom".
     */
    public String getUom ()
    {
        return this.uomCode;
    }

    public Double getUomFactor ()
    {
        return this.uomFactor;
    }

}
