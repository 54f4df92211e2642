package app.report;

import serialization.FieldAlias;

/**
 * Who printed and when. Both values are kept as text with no parsing.
 */
public class PrintInfo
{

    @FieldAlias (value = "pby")
    private String printedBy;

    @FieldAlias (value = "pon")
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
