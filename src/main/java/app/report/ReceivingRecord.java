package app.report;

import java.util.List;
import serialization.FieldAlias;

/**
 * Receiving or return record. Dates are Long values stored under "_ts" aliases and are returned
 * without conversion.
 */
public class ReceivingRecord
{
    @FieldAlias ("id")
    private Long receivingId;

    @FieldAlias ("ss")
    private String status;

    @FieldAlias ("ot")
    private String outlet;

    @FieldAlias ("iede_ts")
    private Long invoiceDate;

    @FieldAlias ("ieno")
    private String invoiceNo;

    @FieldAlias ("ieat")
    private Double invoiceAmount;

    @FieldAlias ("py")
    private String paymentMethod;

    @FieldAlias ("rnde_ts")
    private Long returnDate;

    @FieldAlias ("rnte")
    private String returnType;

    @FieldAlias ("te")
    private String terminalId;

    @FieldAlias ("ry")
    private String receivedBy;

    @FieldAlias ("vrce")
    private String vendorCode;

    @FieldAlias ("vrne")
    private String vendorName;

    @FieldAlias ("its")
    private List<SalesItem> items;

    @FieldAlias ("ptde_ts")
    private Long printDate;

    /**
     * Primitive flag, so it is false unless set.
     */
    @FieldAlias ("ptct")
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

    public double getItemsTotalCost ()
    {
        // Items with no total cost are skipped. A null or empty list gives 0.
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

    public double getItemsTotalQty ()
    {
        // Same rule for quantity: null quantities are skipped, and a null list gives 0.
        double amount = 0;
        if (items != null)
        {
            for (SalesItem si : items)
            {
                if (si.getQuantity () != null)
                {
                    amount += si.getQuantity ();
                }
            }
        }

        return amount;
    }

    // Quantity scaled by the unit-of-measure factor; a missing or non-positive factor counts as 1.
    public double getItemsTotalUomQty ()
    {
        double amount = 0;
        if (items != null)
        {
            for (SalesItem si : items)
            {
                if (si.getQuantity () != null)
                {
                    // Example: quantity 3 with factor 12 adds 36. With a factor of null, 0 or -2
                    // it adds 3.
                    double f = si.getUomFactor () != null && si.getUomFactor () > 0 ? si.getUomFactor () : 1;
                    amount += si.getQuantity () * f;
                }
            }
        }

        return amount;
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
