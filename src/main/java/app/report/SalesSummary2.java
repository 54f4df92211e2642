package app.report;

import java.util.List;
import serialization.FieldAlias;

/**
 * Sales totals with opening, closing and business dates. Amounts and quantities are doubles and
 * counts are ints, so they read as 0, not null, when never assigned.
 */
public class SalesSummary2
{

    @FieldAlias ("asa")
    private double allSalesAmount;

    @FieldAlias ("asc")
    private int allSalesCount;

    @FieldAlias ("bsde")
    private String businessDate;

    @FieldAlias ("cdby")
    private String closedBy;

    @FieldAlias ("cgde")
    private String closingDate;

    @FieldAlias ("crdrid")
    private String cardReaderId;

    @FieldAlias ("cr")
    private String cashRegister;

    @FieldAlias ("cc")
    private String currencyCode;

    /**
     * Exposed through getId rather than a getter named after the field.
     */
    @FieldAlias ("id")
    private long summaryId;

    @FieldAlias ("odby")
    private String openedBy;

    @FieldAlias ("ogde")
    private String openingDate;

    @FieldAlias ("ot")
    private String outlet;

    /**
     * The three payment-type lists are returned directly and may be null, so callers that iterate
     * them need their own null check.
     */
    @FieldAlias ("ptasl")
    private List<PaymentTypeSummary> paymentTypeAllSalesList;

    @FieldAlias ("ptsl")
    private List<PaymentTypeSummary> paymentTypeSalesList;

    @FieldAlias ("ptsrl")
    private List<PaymentTypeSummary> paymentTypeSalesReturnList;

    @FieldAlias ("vdby")
    private String voidedBy;

    @FieldAlias ("sa")
    private double salesAmount;

    @FieldAlias ("sc")
    private int salesCount;

    @FieldAlias ("siq")
    private double salesItemQuantity;

    @FieldAlias ("sra")
    private double salesReturnAmount;

    @FieldAlias ("seid")
    private int salesEmployeeId;

    @FieldAlias ("src")
    private int salesReturnCount;

    @FieldAlias ("sriq")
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
