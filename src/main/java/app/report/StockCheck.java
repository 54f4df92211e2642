/*
 * Holds a stock check record read by Gson: header details as strings, good and bad stock lines as
 * StockItem lists, and their quantities and subtotals as boxed Doubles. The wrapper types stay
 * null when their keys are absent, while printCost, a primitive, falls back to false. Totals are
 * taken as sent rather than summed from the lists.
 */
package app.report;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class StockCheck {
    @SerializedName("id")
    private Long id;
    @SerializedName("ss")
    private String status;
    @SerializedName("isde")
    private String issueDate;
    @SerializedName("iste")
    private String issueTime;
    @SerializedName("cy")
    private String createdBy;
    /**
     * Uses "ln" like StockReport, where the same key fills outletName instead.
     */
    @SerializedName("ln")
    private String location;
    @SerializedName("rk")
    private String remark;
    @SerializedName("gss")
    private List<StockItem> goodStocks;
    @SerializedName("bss")
    private List<StockItem> badStocks;
    /**
     * Returned as a boxed Double; unboxing a null total throws a NullPointerException.
     */
    @SerializedName("tgsq")
    private Double totalGoodStocksQty;
    @SerializedName("tbsq")
    private Double totalBadStockQty;
    @SerializedName("stgs")
    private Double subtotalGoodStocks;
    @SerializedName("stbs")
    private Double subtotalBadStocks;
    @SerializedName("prc")
    private boolean printCost;

    public List<StockItem> getBadStocks() {
        return badStocks;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public List<StockItem> getGoodStocks() {
        return goodStocks;
    }

    public Long getId() {
        return id;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public String getLocation() {
        return location;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public Double getSubtotalBadStocks() {
        return subtotalBadStocks;
    }

    public Double getSubtotalGoodStocks() {
        return subtotalGoodStocks;
    }

    public Double getTotalBadStockQty() {
        return totalBadStockQty;
    }

    public Double getTotalGoodStocksQty() {
        return totalGoodStocksQty;
    }

    public boolean isPrintCost() {
        return printCost;
    }
}
