/*
 * Holds one stock line read by Gson into boxed values that stay null when their keys are absent.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class StockItem {
    @SerializedName("id")
    private Long id;
    @SerializedName("in")
    private String itemName;
    @SerializedName("q")
    private Double quantity;
    @SerializedName("uc")
    private Double unitCost;

    /**
     * Its key is the full "totalCost", unlike the short keys of the other fields.
     */
    @SerializedName("totalCost")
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
