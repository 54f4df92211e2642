/*
 * Sales order read by Gson, holding identity, timing, order-type and pickup or delivery details,
 * stored money figures, payment, client contact data, and lists of sold items, returned items and
 * collections. Amounts, rates and totals are taken as stored in the JSON; nothing here recomputes
 * them from the item lists or checks that they agree. The only getter with logic is
 * getClientAddress, which trims the four client address lines and joins them into one string. All
 * other getters return fields as parsed.
 */
package app.report;

import com.google.gson.annotations.SerializedName;
import text.AddressJoiner;
import java.util.List;

public class SalesOrder {
    /**
     * Boxed Long, so an order without "sid" yields null rather than 0.
     */
    @SerializedName("sid")
    private Long salesId;
    /**
     * Date, time and the pickup and delivery date-times are raw strings; no parsing or format
     * checks happen here.
     */
    @SerializedName("sdt")
    private String salesDate;
    @SerializedName("sti")
    private String salesTime;
    @SerializedName("sty")
    private String salesType;
    @SerializedName("sst")
    private String salesStatus;
    @SerializedName("sps")
    private String salesPerson;
    @SerializedName("srm")
    private String salesRemark;
    @SerializedName("px")
    private Long orderSequence;
    @SerializedName("ot")
    private String orderType;
    @SerializedName("on")
    private String orderNumber;
    @SerializedName("pdt")
    private String pickUpDateTime;
    @SerializedName("pl")
    private String pickUpLocation;
    @SerializedName("ddt")
    private String deliveryDateTime;
    @SerializedName("cc")
    private String currencyCode;
    /**
     * Money and quantity fields are boxed Double, so null means the key was absent; callers that
     * unbox must check for null first.
     */
    @SerializedName("tiq")
    private Double totalItemQuantity;
    @SerializedName("tsub")
    private Double subTotal;
    @SerializedName("tdc")
    private Double totalDiscount;
    /**
     * Each rate is stored next to its amount; the class never derives one from the other.
     */
    @SerializedName("tdcr")
    private Double totalDiscountRate;
    @SerializedName("scrg")
    private Double serviceCharge;
    @SerializedName("scrgr")
    private Double serviceChargeRate;
    @SerializedName("vat")
    private Double vat;
    @SerializedName("vatr")
    private Double vatRate;
    @SerializedName("stx")
    private Double serviceTax;
    @SerializedName("stxr")
    private Double serviceTaxRate;
    @SerializedName("ttx")
    private Double totalTax;
    @SerializedName("tt")
    private Double totalAmount;
    @SerializedName("trd")
    private Double totalRounding;
    @SerializedName("gtt")
    private Double grandTotal;
    @SerializedName("pmmt")
    private String paymentMethod;
    @SerializedName("atnd")
    private Double amountTendered;
    @SerializedName("chg")
    private Double changeAmount;
    @SerializedName("dcrg")
    private Double deliveryCharge;

    @SerializedName("cid")
    private String clientId;
    @SerializedName("cnm")
    private String clientName;
    @SerializedName("ccn")
    private String clientContactNumber;
    /**
     * Four separate address lines that getClientAddress merges; none is required.
     */
    @SerializedName("ca1")
    private String clientAddress1;
    @SerializedName("ca2")
    private String clientAddress2;
    @SerializedName("ca3")
    private String clientAddress3;
    @SerializedName("ca4")
    private String clientAddress4;

    /**
     * Sold and returned items share the SalesItem type but come from separate keys, so the two
     * lists never mix.
     */
    @SerializedName("sit")
    private List<SalesItem> salesItems;
    @SerializedName("srit")
    private List<SalesItem> salesReturnItems;
    @SerializedName("clt")
    private List<CollectionRecord> collections;

    public Double getAmountTendered() {
        return amountTendered;
    }

    public Double getChangeAmount() {
        return changeAmount;
    }

    /**
     * Builds a fresh AddressJoiner per call, so calls share no state, and feeds it each non-null
     * line in order 1 to 4 after trimming. With ca1 " A ", ca2 null and ca3 "B", the joiner
     * receives "A" then "B". Blank lines are still passed on, because only null is tested.
     */
    public String getClientAddress() {
        AddressJoiner addressJoiner = new AddressJoiner();

        // Set by any non-null line, so the method can tell "no address at all" apart from a joined
        // result.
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

        // Returns null only when all four lines are null; otherwise whatever the joiner builds
        // from the trimmed parts.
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
