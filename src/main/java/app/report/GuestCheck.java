/*
 * Carries a guest check read from JSON by Gson, with client details, order and sales fields, and
 * its sales items. Only getClientAddress does any work: it trims each client address line that is
 * set and hands those lines, in order, to an AddressJoiner. Every other getter returns its field
 * as stored, so absent keys come back as null, including the item list.
 */
package app.report;

import text.AddressJoiner;
import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Guest check data. It shares most JSON names with SalesDocket but uses "cid" for a client id and
 * "chr" for a custom header.
 */
public class GuestCheck
{

    @SerializedName ("ca1")
    private String clientAddress1;

    @SerializedName ("ca2")
    private String clientAddress2;

    @SerializedName ("ca3")
    private String clientAddress3;

    @SerializedName ("ca4")
    private String clientAddress4;

    @SerializedName ("cid")
    private String clientId;

    @SerializedName ("ccn")
    private String clientContactNumber;

    @SerializedName ("cnm")
    private String clientName;

    @SerializedName ("chr")
    private String customHeader;

    @SerializedName ("ddt")
    private String deliveryDateTime;

    @SerializedName ("gci")
    private List<SalesItem> guestCheckItems;

    @SerializedName ("on")
    private String orderNumber;

    @SerializedName ("ot")
    private String orderType;

    /**
     * Boxed Long, so a missing "px" key leaves null rather than 0.
     */
    @SerializedName ("px")
    private Long pax;

    @SerializedName ("pdt")
    private String pickUpDateTime;

    @SerializedName ("sdt")
    private String salesDate;

    /**
     * Boxed, so getSalesId returns null rather than 0 when the "sid" key is absent.
     */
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
        // Any non-null line sets this, even a blank one. Four lines of spaces therefore give the
        // joiner four empty strings, and the method returns the joiner's text rather than null.
        boolean hasAddress = false;
        AddressJoiner addressJoiner = new AddressJoiner ();
        // Lines are checked in order 1 to 4, so the joined text keeps that order. Trim runs only
        // after the null check, so it is never called on a missing line.
        if (this.clientAddress1 != null)
        {
            hasAddress = true;
            addressJoiner.add (this.clientAddress1.trim ());
        }

        if (this.clientAddress2 != null)
        {
            hasAddress = true;
            addressJoiner.add (this.clientAddress2.trim ());
        }

        if (this.clientAddress3 != null)
        {
            hasAddress = true;
            addressJoiner.add (this.clientAddress3.trim ());
        }

        if (this.clientAddress4 != null)
        {
            hasAddress = true;
            addressJoiner.add (this.clientAddress4.trim ());
        }

        // With this flag, an address with no lines gives null instead of whatever text an empty
        // joiner produces.
        if (hasAddress)
        {
            return addressJoiner.toString ();
        }
        return null;
    }

    public String getClientContactNumber ()
    {
        return this.clientContactNumber;
    }

    public String getClientName ()
    {
        return this.clientName;
    }

    public String getCustomHeader ()
    {
        return this.customHeader;
    }

    public String getDeliveryDateTime ()
    {
        return this.deliveryDateTime;
    }

    /**
     * May be null when the JSON has no "gci" key. Unlike CartRequest, no empty list is put in its
     * place.
     */
    public List<SalesItem> getGuestCheckItems ()
    {
        return this.guestCheckItems;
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

    public String getSalesDate ()
    {
        return this.salesDate;
    }

    public Long getSalesId ()
    {
        return this.salesId;
    }

    public String getSalesPerson ()
    {
        return this.salesPerson;
    }

    public String getSalesRemark ()
    {
        return this.salesRemark;
    }

    public String getSalesType ()
    {
        return this.salesType;
    }

}
