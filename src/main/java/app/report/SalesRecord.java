/*
 * Sales record read by Gson, carrying stored totals, payment state, client and recipient details,
 * and sold and returned item lists. Besides the overall subtotal it keeps separate stored
 * subtotals for sold items and returned items. Nothing is recalculated; getters return parsed
 * values as they are. getClientAddress trims and joins the four client address lines, the same way
 * SalesOrder does. Missing keys leave the boxed fields null.
 */
package app.report;

import com.google.gson.annotations.SerializedName;
import text.AddressJoiner;
import java.util.List;

/**
 * Sales record with stored totals, client details and item lists. Some JSON names differ from
 * SalesOrder: items are "rim" and "rri", and the discount rate is "tdr" rather than "tdcr".
 */
public class SalesRecord {
    /**
     * Totals, change and the various subtotals are boxed Double, so null marks an absent key and
     * must be checked before unboxing.
     */
    @SerializedName("tt")
    private Double totalAmount;
    @SerializedName("trd")
    private Double totalRounding;
    @SerializedName("gtt")
    private Double grandTotal;
    @SerializedName("chg")
    private Double changeAmount;

    @SerializedName("clt")
    private List<CollectionRecord> collections;

    /**
     * Client code under "ccd"; SalesOrder instead keeps a client id under "cid".
     */
    @SerializedName("ccd")
    private String clientCode;
    /**
     * Recipient name has its own key, separate from clientName, so the two can differ.
     */
    @SerializedName("rnm")
    private String recipientName;
    @SerializedName("cnm")
    private String clientName;
    @SerializedName("ca1")
    private String clientAddress1;
    @SerializedName("ca2")
    private String clientAddress2;
    @SerializedName("ca3")
    private String clientAddress3;
    @SerializedName("ca4")
    private String clientAddress4;

    @SerializedName("sps")
    private String salesPerson;
    /**
     * Unlike SalesOrder, where "sid" is a Long, the id here is a String and is kept exactly as
     * given.
     */
    @SerializedName("sid")
    private String salesId;
    @SerializedName("eri")
    private String externalReferenceId;
    @SerializedName("sst")
    private String salesStatus;
    /**
     * Payment status is separate from salesStatus, so one can change without the other.
     */
    @SerializedName("pst")
    private String paymentStatus;
    @SerializedName("sdt")
    private String salesDate;
    @SerializedName("cc")
    private String currencyCode;

    @SerializedName("rim")
    private List<SalesItem> items;
    @SerializedName("rri")
    private List<SalesItem> returnItems;

    @SerializedName("tsub")
    private Double subTotal;

    /**
     * Both subtotals are stored values, not sums over items or returnItems, and nothing here
     * checks them against subTotal.
     */
    @SerializedName("istsub")
    private Double itemsSubTotal;
    @SerializedName("ristsub")
    private Double returnItemsSubTotal;

    @SerializedName("tdc")
    private Double totalDiscount;
    @SerializedName("tdr")
    private Double totalDiscountRate;
    @SerializedName("scrg")
    private Double serviceCharge;
    @SerializedName("scrgr")
    private Double serviceChargeRate;
    @SerializedName("stx")
    private Double serviceTax;
    @SerializedName("stxr")
    private Double serviceTaxRate;
    @SerializedName("ttx")
    private Double totalTax;

    public Double getChangeAmount() {
        return changeAmount;
    }

    /**
     * Trims each non-null address line and adds it in order 1 to 4 to a new joiner. It returns
     * null only when all four lines are null; blank lines still count as present.
     */
    public String getClientAddress() {
        AddressJoiner addressJoiner = new AddressJoiner();

        boolean hasAddress = false;
        if (this.clientAddress1 != null) {
            hasAddress = true;
            addressJoiner.add(this.clientAddress1.trim());
        }
        if (this.clientAddress2 != null) {
            hasAddress = true;
            addressJoiner.add(this.clientAddress2.trim());
        }
        if (this.clientAddress3 != null) {
            hasAddress = true;
            addressJoiner.add(this.clientAddress3.trim());
        }
        if (this.clientAddress4 != null) {
            hasAddress = true;
            addressJoiner.add(this.clientAddress4.trim());
        }

        return hasAddress ? addressJoiner.toString() : null;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getClientName() {
        return clientName;
    }

    public List<CollectionRecord> getCollections() {
        return collections;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getExternalReferenceId() {
        return externalReferenceId;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public List<SalesItem> getItems() {
        return items;
    }

    public Double getItemsSubTotal() {
        return itemsSubTotal;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public List<SalesItem> getReturnItems() {
        return returnItems;
    }

    public Double getReturnItemsSubTotal() {
        return returnItemsSubTotal;
    }

    public String getSalesDate() {
        return salesDate;
    }

    public String getSalesId() {
        return salesId;
    }

    public String getSalesPerson() {
        return salesPerson;
    }

    public String getSalesStatus() {
        return salesStatus;
    }

    public Double getServiceCharge() {
        return serviceCharge;
    }

    public Double getServiceChargeRate() {
        return serviceChargeRate;
    }

    public Double getServiceTax() {
        return serviceTax;
    }

    public Double getServiceTaxRate() {
        return serviceTaxRate;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public Double getTotalDiscount() {
        return totalDiscount;
    }

    public Double getTotalRounding() {
        return totalRounding;
    }
}
