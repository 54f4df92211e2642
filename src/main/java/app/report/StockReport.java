package app.report;

import java.util.List;

/**
 * Totals are boxed Double, so they are null when absent. Unboxing them throws
 * NullPointerException, while printCost defaults to false.
 */
public class StockReport {
    @r3.b_2("ln")
    private String outletName;
    /**
     * Both lists are returned as stored and may be null.
     */
    @r3.b_2("gss")
    private List<StockItem> goodStocks;
    @r3.b_2("bss")
    private List<StockItem> badStocks;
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

    public List<StockItem> getGoodStocks() {
        return goodStocks;
    }

    public String getOutletName() {
        return outletName;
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
