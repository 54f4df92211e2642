/*
 * FileObserver on the given path that forwards each event mask and relative path to the error
 * fragment's onPrintErrorEvent, on the observer's own thread.
 */
package app.printing.ui;

import android.os.FileObserver;

public final class PrintErrorObserver extends FileObserver {
    public final PrinterErrorFragment fragment;

    public PrintErrorObserver(PrinterErrorFragment fragment, String path) {
        super(path);
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int event, String path) {
        this.fragment.onPrintErrorEvent(event, path);
    }
}
