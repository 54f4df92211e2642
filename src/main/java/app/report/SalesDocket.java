/*
 * Holds a sales docket read from JSON: client details including code and email, order type and
 * number, delivery or pick-up times, sales data, a recipient name and the docket's items.
 * getClientAddress trims each of the four client address lines that is non-null and joins them in
 * order through an AddressJoiner. Every other getter returns its field unchanged, so absent keys
 * give null.
 */
package app.report;

import text.AddressJoiner;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class SalesDocket
{

    @SerializedName ("ca1")
    private String clientAddress1;

    @SerializedName ("ca2")
    private String clientAddress2;

    @SerializedName ("ca3")
    private String clientAddress3;

    @SerializedName ("ca4")
    private String clientAddress4;

    @SerializedName ("ccd")
    private String clientCode;

    @SerializedName ("ccn")
    private String clientContactNumber;

    @SerializedName ("cem")
    private String clientEmail;

    @SerializedName ("cnm")
    private String clientName;

    @SerializedName ("ddt")
    private String deliveryDateTime;

    @SerializedName ("dim")
    private List<SalesItem> docketItems;

    @SerializedName ("on")
    private String orderNumber;

    @SerializedName ("ot")
    private String orderType;

    /**
     * Boxed, so a missing "px" key leaves null.
     */
    @SerializedName ("px")
    private Long pax;

    @SerializedName ("pdt")
    private String pickUpDateTime;

    @SerializedName ("rnm")
    private String recipientName;

    @SerializedName ("sdt")
    private String salesDate;

    @SerializedName ("sid")
    private Long salesId;

    @SerializedName ("sps")
    private String salesPerson;

    @SerializedName ("srm")
    private String salesRemark;

    @SerializedName ("sst")
    private String salesStatus;

    @SerializedName ("sti")
    private String salesTime;

    @SerializedName ("sty")
    private String salesType;

    // Joins the non-null address lines; null when none is set.
    public String getClientAddress ()
    {
        // An int used as a flag, set to 1 by any non-null line. A blank line still sets it, so a
        // client whose only line is "  " gets the joiner's text, not null.
        int hasAddress = 0;
        AddressJoiner addressJoiner = new AddressJoiner ();
        // Lines go to the joiner in order 1 to 4, and trim runs only after each null check.
        if (this.clientAddress1 != null)
        {
            hasAddress = 1;
            addressJoiner.add (this.clientAddress1.trim ());
        }

        if (this.clientAddress2 != null)
        {
            hasAddress = 1;
            addressJoiner.add (this.clientAddress2.trim ());
        }

        if (this.clientAddress3 != null)
        {
            hasAddress = 1;
            addressJoiner.add (this.clientAddress3.trim ());
        }

        if (this.clientAddress4 != null)
        {
            hasAddress = 1;
            addressJoiner.add (this.clientAddress4.trim ());
        }

        // Only the value 1 is ever stored, so this test matches any address with at least one
        // non-null line.
        if (hasAddress == 1)
        {
            return addressJoiner.toString ();
        }
        else
        {
            return null;
        }
    }

    public String getClientCode ()
    {
        return this.clientCode;
    }

    public String getClientContactNumber ()
    {
        return this.clientContactNumber;
    }

    public String getClientEmail ()
    {
        return this.clientEmail;
    }

    public String getDeliveryDateTime ()
    {
        return this.deliveryDateTime;
    }

    /**
     * Returned as stored; null when the JSON has no "dim" key.
     */
    public List<SalesItem> getDocketItems ()
    {
        return this.docketItems;
    }

    public String getOrderNumber ()
    {
        return this.orderNumber;
    }

    public String getOrderType ()
    {
        return this.orderType;
    }

    public String getPickUpDateTime ()
    {
        return this.pickUpDateTime;
    }

    public String getRecipientName ()
    {
        return this.recipientName;
    }

    public String getSalesDate ()
    {
        return this.salesDate;
    }

    public String getSalesPerson ()
    {
        return this.salesPerson;
    }

    public String getSalesType ()
    {
        return this.salesType;
    }
}
