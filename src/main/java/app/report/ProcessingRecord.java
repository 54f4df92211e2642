/*
 * Holds a processing record read from JSON: who issued and confirmed it, where and when it ran,
 * its status and remark, a list of parent items each carrying child items, and four totals. The
 * totals are read as sent; no method here computes them from the items.
 */
package app.report;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class ProcessingRecord
{

    @SerializedName ("cfb")
    private String confirmedBy;

    @SerializedName ("isb")
    private String issuedBy;

    /**
     * Boxed, so getProcessingId returns null, not 0, when the "pcid" key is absent.
     */
    @SerializedName ("pcid")
    private Long processingId;

    @SerializedName ("pcl")
    private String processedLocation;

    @SerializedName ("ppi")
    private List<ProcessingParentItem> parentItems;

    @SerializedName ("pcd")
    private String processingDate;

    @SerializedName ("rmk")
    private String remark;

    @SerializedName ("ss")
    private String status;

    /**
     * Like the other three totals, this is a boxed Double that stays null when its key is missing,
     * so callers that unbox it need a null check.
     */
    @SerializedName ("taq")
    private Double totalActualPackQty;

    @SerializedName ("tna")
    private Double totalNetActualPackQty;

    @SerializedName ("tpq")
    private Double totalPackQty;

    @SerializedName ("tw")
    private Double totalWastage;

    public String getConfirmedBy ()
    {
        return this.confirmedBy;
    }

    public String getIssuedBy ()
    {
        return this.issuedBy;
    }

    public List<ProcessingParentItem> getParentItems ()
    {
        return this.parentItems;
    }

    public String getProcessedLocation ()
    {
        return this.processedLocation;
    }

    public String getProcessingDate ()
    {
        return this.processingDate;
    }

    public Long getProcessingId ()
    {
        return this.processingId;
    }

    public String getRemark ()
    {
        return this.remark;
    }

    public String getStatus ()
    {
        return this.status;
    }

    public Double getTotalActualPackQty ()
    {
        return this.totalActualPackQty;
    }

    public Double getTotalNetActualPackQty ()
    {
        return this.totalNetActualPackQty;
    }

    public Double getTotalPackQty ()
    {
        return this.totalPackQty;
    }

    public Double getTotalWastage ()
    {
        return this.totalWastage;
    }
}
