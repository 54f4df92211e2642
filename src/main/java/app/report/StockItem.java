package app.report;

/**
 * The quantity and cost fields are boxed and may be null. The id and unitCost fields have no
 * getter here.
 */
public class StockItem {
    @r3.b_2("id")
    private Long id;
    @r3.b_2("in")
    private String itemName;
    @r3.b_2("q")
    private Double quantity;
    @r3.b_2("uc")
    private Double unitCost;

    @r3.b_2("totalCost")
    private Double totalCost;

    public String getItemName() {
        return itemName;
    }

    public Double getQuantity() {
        return quantity;
    }

    public Double getTotalCost() {
        return totalCost;
    }
}
