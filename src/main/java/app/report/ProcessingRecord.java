package app.report;

import java.util.List;
import serialization.FieldAlias;

/**
 * One processing run: parent items, each with child items, plus pack and wastage totals.
 */
public class ProcessingRecord
{

    @FieldAlias ("cfb")
    private String confirmedBy;

    @FieldAlias ("isb")
    private String issuedBy;

    @FieldAlias ("pcid")
    private Long processingId;

    @FieldAlias ("pcl")
    private String processedLocation;

    /**
     * Returned as stored; may be null.
     */
    @FieldAlias ("ppi")
    private List<ProcessingParentItem> parentItems;

    @FieldAlias ("pcd")
    private String processingDate;

    @FieldAlias ("rmk")
    private String remark;

    @FieldAlias ("ss")
    private String status;

    /**
     * The totals are boxed Doubles and stay null when not assigned. They are not recomputed from
     * the parent or child items here.
     */
    @FieldAlias ("taq")
    private Double totalActualPackQty;

    @FieldAlias ("tna")
    private Double totalNetActualPackQty;

    @FieldAlias ("tpq")
    private Double totalPackQty;

    @FieldAlias ("tw")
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
