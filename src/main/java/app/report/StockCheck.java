package app.report;

import java.util.List;

/**
 * The key ln maps to location here but to outletName in StockReport. The stock keys and fields
 * otherwise mirror StockReport.
 */
public class StockCheck {
    @r3.b_2("id")
    private Long id;
    @r3.b_2("ss")
    private String status;
    /**
     * Date and time are kept as separate unparsed strings. Combining or comparing them is left to
     * callers.
     */
    @r3.b_2("isde")
    private String issueDate;
    @r3.b_2("iste")
    private String issueTime;
    @r3.b_2("cy")
    private String createdBy;
    @r3.b_2("ln")
    private String location;
    @r3.b_2("rk")
    private String remark;
    @r3.b_2("gss")
    private List<StockItem> goodStocks;
    @r3.b_2("bss")
    private List<StockItem> badStocks;
    /**
     * Totals and subtotals are boxed Double and null when absent. Callers must check before
     * arithmetic or unboxing.
     */
    @r3.b_2("tgsq")
    private Double totalGoodStocksQty;
    @r3.b_2("tbsq")
    private Double totalBadStockQty;
    @r3.b_2("stgs")
    private Double subtotalGoodStocks;
    @r3.b_2("stbs")
    private Double subtotalBadStocks;
    @r3.b_2("prc")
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
