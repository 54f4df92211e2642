/*
 * Holds a sales summary read from JSON: opening and closing details, outlet and register,
 * currency, and counts and amounts for sales, returns and all sales. It also holds three lists of
 * per-payment-type summaries. Numeric fields are primitives, so an absent key reads as 0, while
 * strings and lists stay null. No figure here is derived from the lists; each is returned as read.
 */
package app.report;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class SalesSummary2
{

    /**
     * The all-sales figures come from their own keys and are not computed from the sales and
     * return values.
     */
    @SerializedName ("asa")
    private double allSalesAmount;

    @SerializedName ("asc")
    private int allSalesCount;

    @SerializedName ("bsde")
    private String businessDate;

    @SerializedName ("cdby")
    private String closedBy;

    @SerializedName ("cgde")
    private String closingDate;

    @SerializedName ("crdrid")
    private String cardReaderId;

    @SerializedName ("cr")
    private String cashRegister;

    @SerializedName ("cc")
    private String currencyCode;

    /**
     * Returned by getId; as a primitive long, it is 0 when "id" is missing.
     */
    @SerializedName ("id")
    private long summaryId;

    @SerializedName ("odby")
    private String openedBy;

    @SerializedName ("ogde")
    private String openingDate;

    @SerializedName ("ot")
    private String outlet;

    /**
     * There are three separate lists, for all sales, sales and sales returns. Each getter returns
     * its list as stored, which may be null.
     */
    @SerializedName ("ptasl")
    private List<PaymentTypeSummary> paymentTypeAllSalesList;

    @SerializedName ("ptsl")
    private List<PaymentTypeSummary> paymentTypeSalesList;

    @SerializedName ("ptsrl")
    private List<PaymentTypeSummary> paymentTypeSalesReturnList;

    @SerializedName ("vdby")
    private String voidedBy;

    @SerializedName ("sa")
    private double salesAmount;

    @SerializedName ("sc")
    private int salesCount;

    /**
     * Item quantity is a double, so fractional quantities are kept, unlike the int counts.
     */
    @SerializedName ("siq")
    private double salesItemQuantity;

    @SerializedName ("sra")
    private double salesReturnAmount;

    @SerializedName ("seid")
    private int salesEmployeeId;

    @SerializedName ("src")
    private int salesReturnCount;

    @SerializedName ("sriq")
    private double salesReturnItemQuantity;

    public double getAllSalesAmount ()
    {
        return this.allSalesAmount;
    }

    public int getAllSalesCount ()
    {
        return this.allSalesCount;
    }

    public String getBusinessDate ()
    {
        return this.businessDate;
    }

    public String getCurrencyCode ()
    {
        return this.currencyCode;
    }

    public long getId ()
    {
        return this.summaryId;
    }

    public String getOpeningDate ()
    {
        return this.openingDate;
    }

    public String getOutlet ()
    {
        return this.outlet;
    }

    public List<PaymentTypeSummary> getPaymentTypeAllSalesList ()
    {
        return paymentTypeAllSalesList;
    }

    public List<PaymentTypeSummary> getPaymentTypeSalesList ()
    {
        return paymentTypeSalesList;
    }

    public List<PaymentTypeSummary> getPaymentTypeSalesReturnList ()
    {
        return paymentTypeSalesReturnList;
    }

    public double getSalesAmount ()
    {
        return this.salesAmount;
    }

    public int getSalesCount ()
    {
        return this.salesCount;
    }

    public double getSalesItemQuantity ()
    {
        return this.salesItemQuantity;
    }

    public double getSalesReturnAmount ()
    {
        return this.salesReturnAmount;
    }

    public int getSalesReturnCount ()
    {
        return this.salesReturnCount;
    }

    public double getSalesReturnItemQuantity ()
    {
        return this.salesReturnItemQuantity;
    }
}
