/*
 * Holds who printed a document and when, as two strings read from JSON and returned without
 * change.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class PrintInfo
{

    @SerializedName (value = "pby")
    private String printedBy;

    @SerializedName (value = "pon")
    private String printedOn;

    public String getPrintedBy ()
    {
        return this.printedBy;
    }

    public String getPrintedOn ()
    {
        return this.printedOn;
    }
}
