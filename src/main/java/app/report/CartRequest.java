package app.report;

import java.util.ArrayList;
import java.util.List;
import serialization.FieldAlias;

/**
 * Cart items for printing, with an optional customer id that reads 0 when unset.
 */
public class CartRequest
{
    @FieldAlias ("ci")
    private List<SalesItem> cartItems;

    @FieldAlias ("cid")
    private long customerId;

    @FieldAlias ("pdtt")
    private String printDateTimeTxt;

    @FieldAlias ("pt")
    private String printTitle;

    @FieldAlias ("rmk")
    private String remarks;

    public List<SalesItem> getCartItems ()
    {
        // Created on first read, so callers never get null.
        if (this.cartItems == null)
        {
            this.cartItems = new ArrayList<> ();
        }
        return cartItems;
    }

    public long getCustomerId ()
    {
        return customerId;
    }

    public String getPrintDateTimeTxt ()
    {
        return printDateTimeTxt;
    }

    public String getPrintTitle ()
    {
        return printTitle;
    }

    public String getRemarks ()
    {
        return remarks;
    }
}
