package app.report;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization also writes transferItems, so SalesItem must be Serializable whenever
 * the list holds elements.
 */
public class StockTransfer implements Serializable {
    @r3.b_2("tnid")
    private Long transferId;
    @r3.b_2("tns")
    private String transferStatus;
    /**
     * The dates are plain strings with no parsing. The transferBranch, expectedDeliveryDate and
     * sourceBranch fields have no getter here.
     */
    @r3.b_2("tbd")
    private String transferDate;
    @r3.b_2("rk")
    private String transferRemarks;
    @r3.b_2("trb")
    private String transferBranch;
    @r3.b_2("edd")
    private String expectedDeliveryDate;
    @r3.b_2("bs")
    private String sourceBranch;
    /**
     * These boxed totals may be null. Nothing here checks them against the items in transferItems.
     */
    @r3.b_2("tiq")
    private Double totalItemQuantity;
    @r3.b_2("tt")
    private Double total;
    @r3.b_2("tit")
    private List<SalesItem> transferItems;

    public Double getTotal() {
        return total;
    }

    public Double getTotalItemQuantity() {
        return totalItemQuantity;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public Long getTransferId() {
        return transferId;
    }

    public List<SalesItem> getTransferItems() {
        return transferItems;
    }

    public String getTransferRemarks() {
        return transferRemarks;
    }

    public String getTransferStatus() {
        return transferStatus;
    }
}
