package app.report;

import serialization.FieldAlias;
import text.AddressJoiner;
import java.util.List;

/**
 * Sales order with totals, client details and item, return and collection lists. Every amount is
 * read as stored; nothing here recomputes totals from the item lists.
 */
public class SalesOrder {
    @FieldAlias("sid")
    private Long salesId;
    @FieldAlias("sdt")
    private String salesDate;
    @FieldAlias("sti")
    private String salesTime;
    @FieldAlias("sty")
    private String salesType;
    @FieldAlias("sst")
    private String salesStatus;
    @FieldAlias("sps")
    private String salesPerson;
    @FieldAlias("srm")
    private String salesRemark;
    @FieldAlias("px")
    private Long orderSequence;
    @FieldAlias("ot")
    private String orderType;
    @FieldAlias("on")
    private String orderNumber;
    @FieldAlias("pdt")
    private String pickUpDateTime;
    @FieldAlias("pl")
    private String pickUpLocation;
    @FieldAlias("ddt")
    private String deliveryDateTime;
    @FieldAlias("cc")
    private String currencyCode;
    /**
     * Amounts and rates are boxed Double, so any getter may return null. Check for null before
     * unboxing into arithmetic.
     */
    @FieldAlias("tiq")
    private Double totalItemQuantity;
    @FieldAlias("tsub")
    private Double subTotal;
    @FieldAlias("tdc")
    private Double totalDiscount;
    @FieldAlias("tdcr")
    private Double totalDiscountRate;
    @FieldAlias("scrg")
    private Double serviceCharge;
    @FieldAlias("scrgr")
    private Double serviceChargeRate;
    @FieldAlias("vat")
    private Double vat;
    @FieldAlias("vatr")
    private Double vatRate;
    @FieldAlias("stx")
    private Double serviceTax;
    @FieldAlias("stxr")
    private Double serviceTaxRate;
    @FieldAlias("ttx")
    private Double totalTax;
    @FieldAlias("tt")
    private Double totalAmount;
    @FieldAlias("trd")
    private Double totalRounding;
    @FieldAlias("gtt")
    private Double grandTotal;
    @FieldAlias("pmmt")
    private String paymentMethod;
    @FieldAlias("atnd")
    private Double amountTendered;
    @FieldAlias("chg")
    private Double changeAmount;
    @FieldAlias("dcrg")
    private Double deliveryCharge;

    @FieldAlias("cid")
    private String clientId;
    @FieldAlias("cnm")
    private String clientName;
    @FieldAlias("ccn")
    private String clientContactNumber;
    @FieldAlias("ca1")
    private String clientAddress1;
    @FieldAlias("ca2")
    private String clientAddress2;
    @FieldAlias("ca3")
    private String clientAddress3;
    @FieldAlias("ca4")
    private String clientAddress4;

    /**
     * Sales and return items are kept as separate lists. The getters hand back the held list
     * itself, so changes a caller makes are seen by this order.
     */
    @FieldAlias("sit")
    private List<SalesItem> salesItems;
    @FieldAlias("srit")
    private List<SalesItem> salesReturnItems;
    @FieldAlias("clt")
    private List<CollectionRecord> collections;

    public Double getAmountTendered() {
        return amountTendered;
    }

    public Double getChangeAmount() {
        return changeAmount;
    }

    public String getClientAddress() {
        AddressJoiner addressJoiner = new AddressJoiner();

        // Tracks whether any line was added, so an all-null address returns null rather than
        // whatever an empty joiner prints.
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

    public String getClientContactNumber() {
        return clientContactNumber;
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

    public Double getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getDeliveryDateTime() {
        return deliveryDateTime;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPickUpDateTime() {
        return pickUpDateTime;
    }

    public String getPickUpLocation() {
        return pickUpLocation;
    }

    public String getSalesDate() {
        return salesDate;
    }

    public Long getSalesId() {
        return salesId;
    }

    public List<SalesItem> getSalesItems() {
        return salesItems;
    }

    public String getSalesPerson() {
        return salesPerson;
    }

    public String getSalesRemark() {
        return salesRemark;
    }

    public List<SalesItem> getSalesReturnItems() {
        return salesReturnItems;
    }

    public String getSalesStatus() {
        return salesStatus;
    }

    public String getSalesType() {
        return salesType;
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

    public Double getTotalDiscountRate() {
        return totalDiscountRate;
    }

    public Double getTotalRounding() {
        return totalRounding;
    }

    public Double getVat() {
        return vat;
    }

    public Double getVatRate() {
        return vatRate;
    }
}
