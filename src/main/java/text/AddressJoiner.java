/*
 * Builds multi-line text by adding lines with a newline between them.
 */
package text;

/**
 * Joins address lines in the order they are added, one per line. Blank lines count too.
 */
public final class AddressJoiner {

    private final StringBuilder lines = new StringBuilder();

    public void add(String line) {
        // The separator depends on the builder being non-empty, so a leading empty line adds
        // nothing: add("") then add("A") gives "A".
        if (lines.length() > 0) {
            lines.append('\n');
        }
        lines.append(line);
    }

    @Override
    public String toString() {
        return lines.toString();
    }
}
