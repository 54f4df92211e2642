/*
 * Holds a cart as Gson reads it from JSON: its sales items, a customer id, and the text used for a
 * printed title, date-time and remarks.
 */
package app.report;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class CartRequest
{
    @SerializedName ("ci")
    private List<SalesItem> cartItems;

    @SerializedName ("cid")
    private long customerId;

    @SerializedName ("pdtt")
    private String printDateTimeTxt;

    @SerializedName ("pt")
    private String printTitle;

    @SerializedName ("rmk")
    private String remarks;

    public List<SalesItem> getCartItems ()
    {
        // Gson leaves the field null when the JSON has no "ci" key. An empty list is created here
        // and kept, so later calls return that same list object.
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
