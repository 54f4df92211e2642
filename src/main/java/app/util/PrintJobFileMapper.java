/*
 * Raw Function used to map job files: apply casts its argument to File, so any other type throws
 * ClassCastException.
 */
package app.util;

import java.io.File;
import java.util.function.Function;

/**
 * Maps a job file to the print job it holds, or to null when it cannot be read.
 */
public final class PrintJobFileMapper implements Function {

    @Override
    public final Object apply(final Object file) {
        return FileUtils.readPrintJobFile((File) file);
    }
}
