/*
 * Holds a receiving or return record read from JSON, with vendor, invoice, payment and terminal
 * details and a list of SalesItem entries. It also works out three totals over the items on each
 * call. Each total skips items whose needed value is null and gives 0 when the list is null or
 * empty.
 */
package app.report;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Receiving or return record. Dates are Long values stored under "_ts" JSON names and are returned
 * without conversion.
 */
public class ReceivingRecord
{
    @SerializedName ("id")
    private Long receivingId;

    @SerializedName ("ss")
    private String status;

    @SerializedName ("ot")
    private String outlet;

    @SerializedName ("iede_ts")
    private Long invoiceDate;

    @SerializedName ("ieno")
    private String invoiceNo;

    @SerializedName ("ieat")
    private Double invoiceAmount;

    @SerializedName ("py")
    private String paymentMethod;

    @SerializedName ("rnde_ts")
    private Long returnDate;

    @SerializedName ("rnte")
    private String returnType;

    @SerializedName ("te")
    private String terminalId;

    @SerializedName ("ry")
    private String receivedBy;

    @SerializedName ("vrce")
    private String vendorCode;

    @SerializedName ("vrne")
    private String vendorName;

    @SerializedName ("its")
    private List<SalesItem> items;

    @SerializedName ("ptde_ts")
    private Long printDate;

    /**
     * A primitive, so a missing "ptct" key reads as false.
     */
    @SerializedName ("ptct")
    private boolean printCost;

    public Long getId ()
    {
        return receivingId;
    }

    public Double getInvoiceAmount ()
    {
        return invoiceAmount;
    }

    public Long getInvoiceDate ()
    {
        return invoiceDate;
    }

    public String getInvoiceNo ()
    {
        return invoiceNo;
    }

    public List<SalesItem> getItems ()
    {
        return items;
    }

    /**
     * Adds each item's totalCost and skips items with a null cost, so costs of 10.5 and null sum
     * to 10.5.
     */
    public double getItemsTotalCost ()
    {
        double amount = 0;
        if (items != null)
        {
            for (SalesItem si : items)
            {
                if (si.getTotalCost () != null)
                {
                    amount += si.getTotalCost ();
                }
            }
        }

        return amount;
    }

    /**
     * A plain sum of quantities without the unit-of-measure factor; quantities 2 and 3 give 5.
     */
    public double getItemsTotalQty ()
    {
        double total = 0;
        if (items != null)
        {
            for (SalesItem si : items)
            {
                if (si.getQuantity () != null)
                {
                    total += si.getQuantity ();
                }
            }
        }

        return total;
    }

    // Quantity scaled by the unit-of-measure factor; a missing or non-positive factor counts as 1.
    public double getItemsTotalUomQty ()
    {
        double total = 0;
        if (items != null)
        {
            for (SalesItem si : items)
            {
                // An item with a null quantity adds nothing, even if its factor is set.
                if (si.getQuantity () != null)
                {
                    // Example: quantity 2 with factor 12 adds 24, and quantity 3 with factor 0
                    // adds 3, for a total of 27.
                    double uomFactor = si.getUomFactor () != null && si.getUomFactor () > 0 ? si.getUomFactor () : 1;
                    total += si.getQuantity () * uomFactor;
                }
            }
        }

        return total;
    }

    public String getOutlet ()
    {
        return outlet;
    }

    public String getReceivedBy ()
    {
        return receivedBy;
    }

    public Long getReturnDate ()
    {
        return returnDate;
    }

    public String getReturnType ()
    {
        return returnType;
    }

    public String getStatus ()
    {
        return status;
    }

    public String getVendorCode ()
    {
        return vendorCode;
    }

    public String getVendorName ()
    {
        return vendorName;
    }

    public boolean isPrintCost ()
    {
        return printCost;
    }

}
