package app.text;

/**
 * Text and column helpers for the receipt tasks. The same operation is called under several
 * names, so each name is declared as the tasks call it.
 */
public final class TextFormatter {

    /** Joins two strings; a null part prints as "null". */
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String label(String label, String value) {
        return concat(label, value);
    }

    public static String appendText(String text, String suffix) {
        return concat(text, suffix);
    }

    /** Appends one more piece; called once per loop step to grow a dotted line. */
    public static String repeat(String text, String piece) {
        return concat(text, piece);
    }

    /** A builder that starts with the given text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder builderOf(String text) {
        return newBuilder(text);
    }

    public static StringBuilder toBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder textBuilder(String text) {
        return newBuilder(text);
    }

    /**
     * Share of the line left for a column: (width - used - separators) / lineWidth. For example
     * (32, 8, 1, 32) gives 23/32.
     */
    public static double remainingRatio(double width, double used, double separators, double lineWidth) {
        return (width - used - separators) / lineWidth;
    }

    public static double columnRatio(double width, double used, double separators, double lineWidth) {
        return remainingRatio(width, used, separators, lineWidth);
    }

    public static double columnWidth(double width, double used, double separators, double lineWidth) {
        return remainingRatio(width, used, separators, lineWidth);
    }

    public static double columnFraction(double width, double used, double separators, double lineWidth) {
        return remainingRatio(width, used, separators, lineWidth);
    }

    public static double remainingFraction(double width, double used, double separators, double lineWidth) {
        return remainingRatio(width, used, separators, lineWidth);
    }

    public static double widthRatio(double width, double used, double separators, double lineWidth) {
        return remainingRatio(width, used, separators, lineWidth);
    }
}
