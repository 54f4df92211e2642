/*
 * FileObserver on the given path that forwards each event mask and relative path to the history
 * fragment's onHistoryEvent, on the observer's own thread.
 */
package app.printing.ui;

import android.os.FileObserver;

public final class HistoryObserver extends FileObserver {
    public final PrinterHistoryFragment fragment;

    public HistoryObserver(PrinterHistoryFragment fragment, String path) {
        super(path);
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int event, String path) {
        this.fragment.onHistoryEvent(event, path);
    }
}
