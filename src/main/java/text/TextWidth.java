/*
 * Counts printer columns one character at a time.
 */
package text;

/**
 * Display width of a word in printer columns: CJK ideographs take two columns, other characters one.
 */
public final class TextWidth {

    public static int measure(String word) {
        int width = 0;
        for (int i = 0; i < word.length(); i++) {
            char ch = word.charAt(i);
            // Only U+4E00 to U+9FFF counts double, so "ab中" measures 4; other wide characters
            // count as one.
            width += (ch >= 0x4E00 && ch <= 0x9FFF) ? 2 : 1;
        }
        return width;
    }
}
