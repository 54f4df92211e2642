/*
 * RxJava Action used as the error-log fetch's doFinally step; running it calls onFetchFinished on
 * the PrinterErrorFragment it holds.
 */
package app.printing.ui;

import io.reactivex.functions.Action;

public final class FetchFinishedAction implements Action {
    public final PrinterErrorFragment fragment;

    public FetchFinishedAction(PrinterErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.onFetchFinished();
    }
}
