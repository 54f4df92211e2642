/*
 * Plain data holder for one day-end report, filled by Gson from a JSON object whose short keys are
 * mapped to fields through @SerializedName. Nothing in the class assigns a field, so every value
 * comes from deserialization. Scalar fields describe the drawer session: site, drawer, register,
 * who opened, closed or voided it, and its dates. Seven nested objects carry the sales, cash,
 * collection, discount, target, void and sales-type figures. Getters hand these values back
 * exactly as parsed, without computing anything.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class DayEndReport {
    /**
     * Primitive long, so a report without an "id" key reads as 0, not null.
     */
    @SerializedName("id")
    private long recordId;
    /**
     * outlet shares the JSON name "ot" with GoodsReceipt, while SalesOrder uses "ot" for orderType.
     */
    @SerializedName("ot")
    private String outlet;
    /**
     * Primitive int: a missing "seid" key gives 0, and getSiteId cannot tell that apart from a
     * real site 0.
     */
    @SerializedName("seid")
    private int siteId;
    @SerializedName("crdrid")
    private String cashDrawerId;
    @SerializedName("cr")
    private String cashRegister;
    /**
     * Dates are kept as raw strings with no parsing or checks, so their format is whatever the
     * JSON carries.
     */
    @SerializedName("ogde")
    private String openingDate;
    @SerializedName("odby")
    private String openedBy;
    @SerializedName("cgde")
    private String closingDate;
    @SerializedName("cdby")
    private String closedBy;
    @SerializedName("vdby")
    private String voidedBy;
    @SerializedName("bsde")
    private String businessDate;
    /**
     * Each summary is built from a nested JSON object; if its key is absent the field and its
     * getter stay null.
     */
    @SerializedName("sssy")
    private SalesSummary salesSummary;
    @SerializedName("chdt")
    private CashDrawerSummary cashAudit;
    @SerializedName("ctsy")
    private CollectionSummary collectionSummary;
    @SerializedName("pesc")
    private SalesTargetStats performanceStatistic;
    @SerializedName("dtds")
    private DiscountSummary discountDetails;
    @SerializedName("blvdat")
    private VoidSummary billVoidAudit;

    @SerializedName("sstesc")
    private SalesStatistics salesTypeStatistic;


    public VoidSummary getBillVoidAudit() {
        return billVoidAudit;
    }

    public String getBusinessDate() {
        return businessDate;
    }

    public CashDrawerSummary getCashAudit() {
        return cashAudit;
    }

    public String getClosedBy() {
        return closedBy;
    }

    public String getClosingDate() {
        return closingDate;
    }

    public CollectionSummary getCollectionSummary() {
        return collectionSummary;
    }

    public DiscountSummary getDiscountDetails() {
        return discountDetails;
    }

    public SalesTargetStats getPerformanceStatistic() {
        return performanceStatistic;
    }

    public SalesSummary getSalesSummary() {
        return salesSummary;
    }

    public SalesStatistics getSalesTypeStatistic() {
        return salesTypeStatistic;
    }

    public int getSiteId() {
        return siteId;
    }
}
