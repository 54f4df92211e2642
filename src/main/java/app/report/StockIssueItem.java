/*
 * Holds one line of a stock issue as Gson reads it: item identity, units and unit factors,
 * requested and other quantities, source and destination locations, and request, creation and
 * status details. Only four values have getters, and getStockType is the only one that alters what
 * it returns.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class StockIssueItem {
    @SerializedName("cderqy")
    private Double cdRequestQuantity;
    @SerializedName("cdumfr")
    private Double cdUnitFactor;
    @SerializedName("cdpeid")
    private Long cdPeId;
    @SerializedName("rtum")
    private String returnUnitMeasure;
    @SerializedName("rterqy")
    private Double returnRequestQuantity;
    @SerializedName("rtumfr")
    private Double returnUnitFactor;
    @SerializedName("rtpeid")
    private Long returnPeId;
    @SerializedName("hrid")
    private Long headerId;
    @SerializedName("erct")
    private Double erCount;
    @SerializedName("tlct")
    private Double totalLineCount;
    @SerializedName("um")
    private String unitMeasure;
    @SerializedName("umfr")
    private Double unitFactor;
    @SerializedName("imid")
    private Long itemId;
    @SerializedName("imne")
    private String itemName;
    /**
     * Primitive int, so a missing "skte" reads as 0, the same value getStockType returns for
     * out-of-range input.
     */
    @SerializedName("skte")
    private int stockType;
    @SerializedName("imce")
    private String itemCode;
    @SerializedName("imte")
    private String itemType;
    @SerializedName("aelp")
    private String aelp;
    @SerializedName("bhcl")
    private boolean batchHasCl;
    @SerializedName("mxbe")
    private String matrixBarcode;
    @SerializedName("mxx")
    private String mxx;
    @SerializedName("mxy")
    private String mxy;
    /**
     * Shares the "fmln" and "toln" keys with StockIssue, whose location fields use them at the
     * header level.
     */
    @SerializedName("fmln")
    private String fromLocationName;
    @SerializedName("fmieln")
    private String fromItemLocation;
    @SerializedName("toln")
    private String toLocationName;
    @SerializedName("toieln")
    private String toItemLocation;
    /**
     * Boxed, so getRequestQuantity returns null when "rtqy" is absent.
     */
    @SerializedName("rtqy")
    private Double requestQuantity;
    @SerializedName("cdqy")
    private Double cdQuantity;
    @SerializedName("rdby")
    private String requestedBy;
    @SerializedName("rdde")
    private String requestedDate;
    @SerializedName("cdby")
    private String createdBy;
    @SerializedName("cdde")
    private String createdDate;
    @SerializedName("trneid")
    private String transactionId;
    @SerializedName("ss")
    private String status;
    @SerializedName("ssrk")
    private String statusRemark;
    @SerializedName("imrk")
    private String itemRemark;
    @SerializedName("poimrfid")
    private Long poItemRefId;
    @SerializedName("cdum")
    private String cdUnit;

    public String getItemName() {
        return itemName;
    }

    public String getMatrixBarcode() {
        return matrixBarcode;
    }

    public Double getRequestQuantity() {
        return requestQuantity;
    }

    /**
     * Accepts only 0 through 9 and maps anything else to 0: 7 stays 7, while 12 and -1 both become
     * 0, so a result of 0 does not distinguish a real type 0 from bad or missing input.
     */
    public int getStockType() {
        return stockType < 0 || stockType > 9 ? 0 : stockType;
    }
}
