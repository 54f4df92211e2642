package app.util;

import java.io.File;
import java.util.function.Predicate;

/**
 * A predicate implementation to check if a file is a regular file.
 * This predicate tests whether a given file is a file (not a directory).
 */
public final class FilePredicate implements Predicate {

    /**
     * Tests whether the specified file is a regular file.
     *
     * @param file The file to test. Must not be null.
     * @return true if the file is a regular file; false otherwise.
     * @see File#isFile()
     */
    @Override
    public final boolean test(final Object file) {
        // Directories and missing paths give false. A null or non-File argument throws instead.
        return ((File) file).isFile();
    }
}
