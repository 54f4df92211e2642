package com.obtevia.xilnex.printer.addon.sunmi;

/**
 * Immutable. For example, (0, -5, 2, 0, 3, cc) gives 32 chars per line, margins 0 and 2, no feed lines
 * and item grouping 3. The country code is kept as given, including null.
 */
public final class PrinterConfig
{

    public final int charsPerLine;
    public final String countryCode;

    public final int marginLeft, marginRight, feedLines, itemGrouping;

    /**
     * Values below 1 characters per line fall back to 32; negative numbers fall back to 0.
     */
    public PrinterConfig(int charsPerLine, int marginLeft, int marginRight, int feedLines, int itemGrouping, String countryCode)
    {
        this.charsPerLine = charsPerLine >= 1 ? charsPerLine : 32;
        this.marginLeft = marginLeft >= 0 ? marginLeft : 0;
        this.marginRight = marginRight >= 0 ? marginRight : 0;
        this.feedLines = feedLines >= 0 ? feedLines : 0;
        this.itemGrouping = itemGrouping >= 0 ? itemGrouping : 0;
        this.countryCode = countryCode;
    }

}
