package app.report;

import serialization.FieldAlias;

/**
 * Day-end report built from nested summary objects. Getters return the held references as they
 * are, with no copy and no null check.
 */
public class DayEndReport {
    @FieldAlias("id")
    private long recordId;
    /**
     * outlet shares the alias "ot" with GoodsReceipt, while SalesOrder uses "ot" for orderType.
     */
    @FieldAlias("ot")
    private String outlet;
    /**
     * siteId is a primitive int (like recordId, a long), so it is 0 when never assigned and can
     * never be null. The summary getters, by contrast, can return null.
     */
    @FieldAlias("seid")
    private int siteId;
    @FieldAlias("crdrid")
    private String cashDrawerId;
    @FieldAlias("cr")
    private String cashRegister;
    @FieldAlias("ogde")
    private String openingDate;
    @FieldAlias("odby")
    private String openedBy;
    @FieldAlias("cgde")
    private String closingDate;
    @FieldAlias("cdby")
    private String closedBy;
    @FieldAlias("vdby")
    private String voidedBy;
    @FieldAlias("bsde")
    private String businessDate;
    @FieldAlias("sssy")
    private SalesSummary salesSummary;
    @FieldAlias("chdt")
    private CashDrawerSummary cashAudit;
    @FieldAlias("ctsy")
    private CollectionSummary collectionSummary;
    @FieldAlias("pesc")
    private SalesTargetStats performanceStatistic;
    @FieldAlias("dtds")
    private DiscountSummary discountDetails;
    @FieldAlias("blvdat")
    private VoidSummary billVoidAudit;

    @FieldAlias("sstesc")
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
