/*
 * Advances the paper by a number of rows taken from a feed job's ratio, and always feeds at least
 * one row. execute connects the printer first when needed, with this object as the callback, and
 * otherwise prints at once. Failures show as a short toast through the notifier's shared context.
 */
package app.receipt;

import android.content.Context;
import android.widget.Toast;

import app.core.PrintContext;
import printerservice.PrintException;
import target.PrintTarget;
import app.printing.PrintStatusNotifier;
import app.util.PrintUtils;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.FeedJob;

public final class FeedPrintable extends PrintTask implements PrintTarget.Printable {

    /**
     * Source of the row count, read again on each print call.
     */
    public final FeedJob feedJob;

    public FeedPrintable(PrintContext context, FeedJob job) {
        super(context);
        this.feedJob = job;
    }

    @Override
    public final void onFailure(PrintException exception) {
        // The toast context comes from the PrintStatusNotifier singleton.
        Context context = PrintStatusNotifier.getInstance().context;
        PrintUtils.showError(exception, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }

    @Override
    public final void print(PrintTarget target) {
        // A ratio below 1 feeds one row. A ratio of 3 feeds three rows.
        if (feedJob.getRatio() < 1) {
            ((SunmiPrinterHelper) target).feedRows(1);
        } else {
            final int rowsToFeed = feedJob.getRatio();
            ((SunmiPrinterHelper) target).feedRows(rowsToFeed);
        }

    }

    @Override
    public final void execute(PrintTarget target) {
        // The cast throws ClassCastException for any other target type.
        SunmiPrinterHelper printer = (SunmiPrinterHelper) target;

        if (!printer.isConnected()) {
            printer.connect(this);
            // Printing continues in print once the connection is established
        } else {
            print(printer);
        }
    }
}
