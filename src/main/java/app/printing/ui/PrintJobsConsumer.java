/*
 * Success consumer of the error-log fetch: each delivered PrintJob list is passed unchanged to the
 * fragment's onPrintJobsFetched, on the main thread the chain observes on.
 */
package app.printing.ui;

import com.obtevia.xilnex.printing.core.job.PrintJob;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class PrintJobsConsumer implements Consumer<List<PrintJob>> {
    public final PrinterErrorFragment fragment;

    public PrintJobsConsumer(PrinterErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<PrintJob> printJobs) {
        this.fragment.onPrintJobsFetched(printJobs);
    }
}
