package app.report;

import serialization.FieldAlias;

/**
 * Amount and count for one payment type. Both are primitives, so they read as 0 when unset.
 */
public class PaymentTypeSummary
{

    @FieldAlias ("pa")
    private double paymentAmount;

    @FieldAlias ("pc")
    private int paymentCount;

    @FieldAlias ("pt")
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
