package app.report;

import serialization.FieldAlias;
import text.AddressJoiner;
import java.util.List;

/**
 * Sales record with stored totals, client details and item lists. Some aliases differ from
 * SalesOrder: items are "rim" and "rri", and the discount rate is "tdr" rather than "tdcr".
 */
public class SalesRecord {
    @FieldAlias("tt")
    private Double totalAmount;
    @FieldAlias("trd")
    private Double totalRounding;
    @FieldAlias("gtt")
    private Double grandTotal;
    @FieldAlias("chg")
    private Double changeAmount;

    @FieldAlias("clt")
    private List<CollectionRecord> collections;

    @FieldAlias("ccd")
    private String clientCode;
    @FieldAlias("rnm")
    private String recipientName;
    @FieldAlias("cnm")
    private String clientName;
    @FieldAlias("ca1")
    private String clientAddress1;
    @FieldAlias("ca2")
    private String clientAddress2;
    @FieldAlias("ca3")
    private String clientAddress3;
    @FieldAlias("ca4")
    private String clientAddress4;

    @FieldAlias("sps")
    private String salesPerson;
    /**
     * salesId is a String here but a Long in SalesOrder, so the two ids cannot be compared without
     * conversion.
     */
    @FieldAlias("sid")
    private String salesId;
    @FieldAlias("eri")
    private String externalReferenceId;
    @FieldAlias("sst")
    private String salesStatus;
    @FieldAlias("pst")
    private String paymentStatus;
    @FieldAlias("sdt")
    private String salesDate;
    @FieldAlias("cc")
    private String currencyCode;

    @FieldAlias("rim")
    private List<SalesItem> items;
    @FieldAlias("rri")
    private List<SalesItem> returnItems;

    @FieldAlias("tsub")
    private Double subTotal;

    /**
     * The subtotals are stored values, not sums over items and returnItems. Nothing in this class
     * keeps them in line with the lists.
     */
    @FieldAlias("istsub")
    private Double itemsSubTotal;
    @FieldAlias("ristsub")
    private Double returnItemsSubTotal;

    @FieldAlias("tdc")
    private Double totalDiscount;
    @FieldAlias("tdr")
    private Double totalDiscountRate;
    @FieldAlias("scrg")
    private Double serviceCharge;
    @FieldAlias("scrgr")
    private Double serviceChargeRate;
    @FieldAlias("stx")
    private Double serviceTax;
    @FieldAlias("stxr")
    private Double serviceTaxRate;
    @FieldAlias("ttx")
    private Double totalTax;

    public Double getChangeAmount() {
        return changeAmount;
    }

    /**
     * Same rules as SalesOrder.getClientAddress: lines are trimmed and joined in order 1 to 4. The
     * result is null only when all four are null, and blank lines still count as present.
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
