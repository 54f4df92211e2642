/*
 * doOnSubscribe hook of the error-log fetch: on subscription it passes the upstream Disposable to
 * the fragment's onFetchStarted, which shows the progress bar.
 */
package app.printing.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class PrinterFetchConsumer implements Consumer<Disposable> {
    public final PrinterErrorFragment fragment;

    public PrinterFetchConsumer(PrinterErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Disposable disposable) {
        this.fragment.onFetchStarted(disposable);
    }
}
