/*
 * One payment type's entry in a sales summary: its type name, amount and count, read as 0 or null
 * when the JSON key is absent.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class PaymentTypeSummary
{

    @SerializedName ("pa")
    private double paymentAmount;

    @SerializedName ("pc")
    private int paymentCount;

    @SerializedName ("pt")
    private String paymentType;

    public double getPaymentAmount ()
    {
        return this.paymentAmount;
    }

    public int getPaymentCount ()
    {
        return this.paymentCount;
    }

    public String getPaymentType ()
    {
        return this.paymentType;
    }
}
