/*
 * Holds a stock issue between two locations as Gson reads it, with header strings, approval
 * fields, a grand total and a list of StockIssueItem lines under "is"; getters cover the id,
 * locations, dates, issuer, status and items.
 */
package app.report;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class StockIssue {
    @SerializedName("id")
    private Long id;
    @SerializedName("rk")
    private String remarks;
    @SerializedName("iede")
    private String issueDate;
    @SerializedName("eade")
    private String etaDate;
    @SerializedName("fmln")
    private String fromLocation;
    @SerializedName("toln")
    private String toLocation;
    @SerializedName("ieby")
    private String issueBy;
    @SerializedName("ss")
    private String status;
    @SerializedName("apss")
    private String approvalStatus;
    @SerializedName("apdcid")
    private Long approvalDocId;
    @SerializedName("gttl")
    private Double grandTotal;
    @SerializedName("is")
    private List<StockIssueItem> items;
    @SerializedName("py")
    private String purpose;
    /**
     * The "ptde_ts" value is kept as a boxed Long, so an absent key reads as null.
     */
    @SerializedName("ptde_ts")
    private Long timestamp;
    @SerializedName("ptct")
    private boolean printed;

    public String getEtaDate() {
        return etaDate;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public Long getId() {
        return id;
    }

    public String getIssueBy() {
        return issueBy;
    }

    public String getIssueDate() {
        return issueDate;
    }

    /**
     * Null, not empty, when "is" is absent, so callers iterating the items must check first.
     */
    public List<StockIssueItem> getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    public String getToLocation() {
        return toLocation;
    }

}
