/*
 * Holds outlet and company details read from JSON by Gson: names, contact data, tax registration
 * and four address lines. It implements Serializable, so its String fields can also go through
 * Java serialization. getOutletAddress is the only method that does more than return a field: it
 * trims each address line that is present and joins them in order 1 to 4 through an AddressJoiner.
 */
package app.report;

import text.AddressJoiner;
import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public class OutletInfo implements Serializable
{

    /**
     * Each field is filled only from the JSON key in its annotation. A key that is not present
     * leaves the field null.
     */
    @SerializedName (value = "fax")
    private String faxNumber;

    @SerializedName (value = "cl")
    private String companyLocation;

    @SerializedName (value = "cn")
    private String companyName;

    @SerializedName (value = "crn")
    private String companyRegistrationNumber;

    @SerializedName (value = "ocn")
    private String outletContactNumber;

    @SerializedName (value = "oce")
    private String outletContactEmail;

    @SerializedName (value = "ocpn")
    private String outletContactPerson;

    @SerializedName (value = "oa1")
    private String outletAddress1;

    @SerializedName (value = "oa2")
    private String outletAddress2;

    @SerializedName (value = "oa3")
    private String outletAddress3;

    @SerializedName (value = "oa4")
    private String outletAddress4;

    @SerializedName (value = "oc")
    private String outletCode;

    @SerializedName (value = "on")
    private String outletName;

    @SerializedName (value = "txrid")
    private String taxRegistrationId;

    @SerializedName (value = "txrt")
    private String taxRegistrationType;

    public String getCompanyName ()
    {
        return this.companyName;
    }

    public String getCompanyRegistrationNumber ()
    {
        return this.companyRegistrationNumber;
    }

    public String getFaxNumber ()
    {
        return this.faxNumber;
    }

    // Joins the non-null address lines; null when none is set.
    public String getOutletAddress ()
    {
        // Any non-null line sets this, even a blank one, so "  " in outletAddress1 alone still
        // yields the joiner's text rather than null.
        boolean hasAddress = false;
        AddressJoiner addressJoiner = new AddressJoiner ();
        // Trim is called only inside the null checks, since calling it on a missing line would
        // throw a NullPointerException.
        if (this.outletAddress1 != null)
        {
            hasAddress = true;
            addressJoiner.add (this.outletAddress1.trim ());
        }

        if (this.outletAddress2 != null)
        {
            hasAddress = true;
            addressJoiner.add (this.outletAddress2.trim ());
        }

        if (this.outletAddress3 != null)
        {
            hasAddress = true;
            addressJoiner.add (this.outletAddress3.trim ());
        }

        if (this.outletAddress4 != null)
        {
            hasAddress = true;
            addressJoiner.add (this.outletAddress4.trim ());
        }

        if (hasAddress)
        {
            return addressJoiner.toString ();
        }
        else
        {
            return null;
        }
    }

    public String getOutletContactEmail ()
    {
        return this.outletContactEmail;
    }

    public String getOutletContactNumber ()
    {
        return this.outletContactNumber;
    }

    public String getOutletName ()
    {
        return this.outletName;
    }

    public String getTaxRegistrationId ()
    {
        return this.taxRegistrationId;
    }

    public String getTaxRegistrationType ()
    {
        return this.taxRegistrationType;
    }
}
