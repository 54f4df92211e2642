/*
 * Holds a stock transfer read by Gson, with id, status, dates, branches, remarks, a quantity
 * total, a grand total and a list of SalesItem lines, and can also go through Java serialization.
 */
package app.report;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape and a field change can
 * stop earlier serialized instances from being read; the SalesItem elements must also be
 * serializable, or writing the object throws NotSerializableException.
 */
public class StockTransfer implements Serializable {
    @SerializedName("tnid")
    private Long transferId;
    @SerializedName("tns")
    private String transferStatus;
    @SerializedName("tbd")
    private String transferDate;
    @SerializedName("rk")
    private String transferRemarks;
    @SerializedName("trb")
    private String transferBranch;
    @SerializedName("edd")
    private String expectedDeliveryDate;
    @SerializedName("bs")
    private String sourceBranch;
    @SerializedName("tiq")
    private Double totalItemQuantity;
    @SerializedName("tt")
    private Double total;
    @SerializedName("tit")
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
