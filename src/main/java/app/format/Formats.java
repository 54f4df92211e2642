/*
 * Static string helpers; concat appends to the caller's builder, so the builder keeps the added
 * text after the call.
 */
package app.format;

/**
 * Small string builders for report text.
 */
public final class Formats {

    /** For example (12, "EOD ID: ") gives "EOD ID: 12". */
    public static String withPrefix(long value, String prefix) {
        return prefix + value;
    }

    /** Appends the two strings to the builder and returns its text. */
    public static String concat(StringBuilder builder, String text, String suffix) {
        return builder.append(text).append(suffix).toString();
    }
}
