/*
 * Static helpers for receipt text and column widths.
 */
package app.text;

/**
 * Text and column helpers for the receipt tasks.
 */
public final class TextFormatter {

    /** Joins two strings; a null part prints as "null". */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** A builder that starts with the given text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Share of the line left for a column: (width - used - separators) / lineWidth. For example
     * (32, 8, 1, 32) gives 23/32.
     */
    public static double remainingRatio(double width, double used, double separators, double lineWidth) {
        // The arguments are doubles, so a lineWidth of 0 gives Infinity or NaN instead of
        // throwing.
        return (width - used - separators) / lineWidth;
    }
}
