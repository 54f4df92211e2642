package app.report;

import java.util.List;

/**
 * Dates stay as the strings received, and nothing here parses or validates them. The remarks,
 * approvals, total, purpose, timestamp and printed fields have no getter.
 */
public class StockIssue {
    @r3.b_2("id")
    private Long id;
    @r3.b_2("rk")
    private String remarks;
    @r3.b_2("iede")
    private String issueDate;
    @r3.b_2("eade")
    private String etaDate;
    @r3.b_2("fmln")
    private String fromLocation;
    @r3.b_2("toln")
    private String toLocation;
    @r3.b_2("ieby")
    private String issueBy;
    @r3.b_2("ss")
    private String status;
    @r3.b_2("apss")
    private String approvalStatus;
    @r3.b_2("apdcid")
    private Long approvalDocId;
    @r3.b_2("gttl")
    private Double grandTotal;
    /**
     * The list is returned as stored, so it may be null, and callers that iterate must check for
     * that.
     */
    @r3.b_2("is")
    private List<StockIssueItem> items;
    @r3.b_2("py")
    private String purpose;
    /**
     * The timestamp is a boxed Long and is null when absent. The printed flag defaults to false.
     */
    @r3.b_2("ptde_ts")
    private Long timestamp;
    @r3.b_2("ptct")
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
