/*
 * RxJava Action used as the history fetch's doFinally step; running it calls onFetchFinished on
 * the PrinterHistoryFragment it holds.
 */
package app.printing.ui;

import io.reactivex.functions.Action;

public final class HistoryFinallyAction implements Action {
    public final PrinterHistoryFragment fragment;

    public HistoryFinallyAction(PrinterHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.onFetchFinished();
    }
}
