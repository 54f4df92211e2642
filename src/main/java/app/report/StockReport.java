/*
 * Holds an outlet's stock report read by Gson: good and bad StockItem lists with boxed quantity
 * totals and subtotals, plus a primitive printCost flag that defaults to false. Its keys match the
 * stock part of StockCheck, and totals are read as sent, not summed from the lists.
 */
package app.report;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class StockReport {
    /**
     * Here "ln" fills the outlet name.
     */
    @SerializedName("ln")
    private String outletName;
    @SerializedName("gss")
    private List<StockItem> goodStocks;
    @SerializedName("bss")
    private List<StockItem> badStocks;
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
