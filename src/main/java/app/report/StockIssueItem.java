package app.report;

/**
 * Only four fields have getters. The rest are held but not read through this class.
 */
public class StockIssueItem {
    @r3.b_2("cderqy")
    private Double cdRequestQuantity;
    @r3.b_2("cdumfr")
    private Double cdUnitFactor;
    @r3.b_2("cdpeid")
    private Long cdPeId;
    @r3.b_2("rtum")
    private String returnUnitMeasure;
    @r3.b_2("rterqy")
    private Double returnRequestQuantity;
    @r3.b_2("rtumfr")
    private Double returnUnitFactor;
    @r3.b_2("rtpeid")
    private Long returnPeId;
    @r3.b_2("hrid")
    private Long headerId;
    @r3.b_2("erct")
    private Double erCount;
    @r3.b_2("tlct")
    private Double totalLineCount;
    @r3.b_2("um")
    private String unitMeasure;
    @r3.b_2("umfr")
    private Double unitFactor;
    @r3.b_2("imid")
    private Long itemId;
    @r3.b_2("imne")
    private String itemName;
    /**
     * This field is a primitive int, so an absent value reads as 0, which the getter already
     * treats as in range.
     */
    @r3.b_2("skte")
    private int stockType;
    @r3.b_2("imce")
    private String itemCode;
    @r3.b_2("imte")
    private String itemType;
    @r3.b_2("aelp")
    private String aelp;
    @r3.b_2("bhcl")
    private boolean batchHasCl;
    @r3.b_2("mxbe")
    private String matrixBarcode;
    @r3.b_2("mxx")
    private String mxx;
    @r3.b_2("mxy")
    private String mxy;
    @r3.b_2("fmln")
    private String fromLocationName;
    @r3.b_2("fmieln")
    private String fromItemLocation;
    @r3.b_2("toln")
    private String toLocationName;
    @r3.b_2("toieln")
    private String toItemLocation;
    @r3.b_2("rtqy")
    private Double requestQuantity;
    @r3.b_2("cdqy")
    private Double cdQuantity;
    @r3.b_2("rdby")
    private String requestedBy;
    @r3.b_2("rdde")
    private String requestedDate;
    @r3.b_2("cdby")
    private String createdBy;
    @r3.b_2("cdde")
    private String createdDate;
    @r3.b_2("trneid")
    private String transactionId;
    @r3.b_2("ss")
    private String status;
    @r3.b_2("ssrk")
    private String statusRemark;
    @r3.b_2("imrk")
    private String itemRemark;
    @r3.b_2("poimrfid")
    private Long poItemRefId;
    @r3.b_2("cdum")
    private String cdUnit;

    public String getItemName() {
        return itemName;
    }

    public String getMatrixBarcode() {
        return matrixBarcode;
    }

    /**
     * This is a boxed Double and is null when absent, so unboxing it without a check throws.
     */
    public Double getRequestQuantity() {
        return requestQuantity;
    }

    /**
     * Any value outside 0 to 9 is reported as 0. For example, 12 gives 0, -1 gives 0, and 9 gives
     * 9. The raw field is never changed.
     */
    public int getStockType() {
        return stockType < 0 || stockType > 9 ? 0 : stockType;
    }
}
