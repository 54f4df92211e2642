/*
 * Goods receipt read by Gson from short JSON keys, holding invoice, vendor, purchase-order
 * reference and a list of received items. Three aggregate getters walk the item list on each call,
 * with nothing cached, to total cost, raw quantity and UOM-scaled quantity. Items whose value is
 * null are left out of a sum, and a null list gives 0. The other getters return fields as parsed.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsReceipt {
    @SerializedName("id")
    private Long receiptId;
    @SerializedName("ss")
    private String status;
    @SerializedName("ot")
    private String outlet;
    /**
     * Keys ending in "_ts" map to boxed Long, so an absent key gives null; no time unit is applied
     * here.
     */
    @SerializedName("rede_ts")
    private Long receiveDate;
    @SerializedName("ry")
    private String receivedBy;
    @SerializedName("py")
    private String paymentMode;
    @SerializedName("ieno")
    private String invoiceNo;
    @SerializedName("ieat")
    private Double invoiceAmount;
    @SerializedName("iede_ts")
    private Long invoiceDate;
    @SerializedName("vrce")
    private String vendorCode;
    @SerializedName("vrne")
    private String vendorName;
    @SerializedName("refId")
    private String refId;
    @SerializedName("refpon")
    private String refPONo;
    @SerializedName("its")
    private List<SalesItem> items;
    @SerializedName("ptde_ts")
    private Long printDateTime;
    /**
     * Primitive boolean, so a receipt without "ptct" reads as false.
     */
    @SerializedName("ptct")
    private boolean printCost;

    public Long getId() {
        return receiptId;
    }

    public Double getInvoiceAmount() {
        return invoiceAmount;
    }

    public Long getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public List<SalesItem> getItems() {
        return items;
    }

    /**
     * Adds up each item's total cost, skipping null costs; for costs 2.5, null and 4 the result is
     * 6.5, and a null or empty list gives 0.
     */
    public double getItemsTotalCost() {
        double total = 0;
        if (items != null) {
            for (SalesItem item : this.items) {
                if (item.getTotalCost() != null) {
                    total += item.getTotalCost();
                }
            }
        }
        return total;
    }

    /**
     * Same walk as getItemsTotalCost, but summing item quantities, with null quantities skipped.
     */
    public double getItemsTotalQty() {
        double total = 0;
        if (items != null) {
            for (SalesItem item : this.items) {
                if (item.getQuantity() != null) {
                    total += item.getQuantity();
                }
            }
        }
        return total;
    }

    /**
     * Sums quantity times UOM factor, so counts in different units can be added; items with no
     * quantity add nothing.
     */
    public double getItemsTotalUomQty() {
        double total = 0;
        if (items != null) {
            for (SalesItem item : this.items) {
                if (item.getQuantity() != null) {
                    // Starts at 1 so a null, zero or negative factor leaves the quantity unscaled:
                    // qty 3 with factor 12 gives 36, qty 2 with factor 0 gives 2, total 38.
                    double uomFactor = 1;
                    // The null check must come first; comparing a null Double with 0 would unbox
                    // it and throw.
                    if(item.getUomFactor() != null && item.getUomFactor() > 0){
                        uomFactor = item.getUomFactor();
                    }
                    total += item.getQuantity() * uomFactor;
                }
            }
        }
        return total;
    }

    public String getOutlet() {
        return outlet;
    }

    public Long getReceiveDate() {
        return receiveDate;
    }

    public String getReceivedBy() {
        return receivedBy;
    }

    public String getRefId() {
        return refId;
    }

    public String getRefPONo() {
        return refPONo;
    }

    public String getStatus() {
        return status;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public boolean isPrintCost() {
        return printCost;
    }
}
