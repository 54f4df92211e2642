package app.report;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import serialization.FieldAlias;

/**
 * One line item, also used for modifiers, receiving items and cart entries. Price, cost and
 * quantity fields are boxed Doubles and may be null, so unbox them only after a null check.
 */
public class SalesItem implements Serializable
{

    @FieldAlias ("al")
    private String alias;

    @FieldAlias ("bn")
    private String batchNumber;

    @FieldAlias ("bd")
    private String brand;

    @FieldAlias ("id")
    private Long itemId;

    @FieldAlias ("ic")
    private String itemCode;

    @FieldAlias ("in")
    private String itemName;

    @FieldAlias ("ir")
    private String itemRemark;

    @FieldAlias ("it")
    private String itemType;

    @FieldAlias ("mb")
    private String matrixBarcode;

    @FieldAlias ("mx")
    private String matrixX;

    @FieldAlias ("my")
    private String matrixY;

    /**
     * Modifiers use the same type, so items can nest. The list may be null.
     */
    @FieldAlias ("md")
    private List<SalesItem> modifiers;

    @FieldAlias ("q")
    private Double quantity;

    @FieldAlias ("sn")
    private String serialNumber;

    @FieldAlias ("st")
    private int stockType;

    @FieldAlias ("totalCost")
    private Double totalCost;

    @FieldAlias ("td")
    private Double totalDiscount;

    @FieldAlias ("tdr")
    private Double totalDiscountRate;

    @FieldAlias ("tp")
    private Double totalPrice;

    @FieldAlias ("uc")
    private Double unitCost;

    @FieldAlias ("ueon")
    private Date updatedOn;

    @FieldAlias ("uom")
    private String uomCode;

    @FieldAlias ("uomF")
    private Double uomFactor;

    @FieldAlias ("up")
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
        // QueueBusterQr branches on 2 and 3. A raw value outside 0..9 is treated like 0 there and
        // takes the item-code path.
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
     * Returns the unit-of-measure code stored under alias "uom".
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
