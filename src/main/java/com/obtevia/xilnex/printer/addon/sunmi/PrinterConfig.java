package com.obtevia.xilnex.printer.addon.sunmi;

/**
 * Immutable. For example, (0, -5, 2, 0, 3, cs) gives 32 chars per line and margins 0, 2, 0, 3. The
 * charset is kept as given, including null.
 */
public final class PrinterConfig
{

    public final int charsPerLine;
    public final String charset;

    public final int marginLeft, marginTop, marginRight, marginBottom;

    /**
     * Values below 1 characters per line fall back to 32; negative margins fall back to 0.
     */
    public PrinterConfig(int charsPerLine, int marginLeft, int marginTop, int marginRight, int marginBottom, String charset)
    {
        this.charsPerLine = charsPerLine >= 1 ? charsPerLine : 32;
        this.marginLeft = marginLeft >= 0 ? marginLeft : 0;
        this.marginTop = marginTop >= 0 ? marginTop : 0;
        this.marginRight = marginRight >= 0 ? marginRight : 0;
        this.marginBottom = marginBottom >= 0 ? marginBottom : 0;
        this.charset = charset;
    }

}
