/*
 * Prints one table row taken straight from the job: column weights from getCoordinates, per-column
 * codes from getCounts and cell text from getCaptions. execute prints when the helper is connected
 * and otherwise passes this Printable to connect.
 */
package app.receipt;

import android.content.Context;
import android.widget.Toast;

import app.core.PrintContext;
import printerservice.PrintException;
import app.printing.PrintStatusNotifier;
import target.PrintTarget;
import target.PrintTarget.Printable;
import app.util.PrintUtils;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.VectorJob;

public final class TableReport extends PrintTask implements Printable {
    public final VectorJob job;

    public TableReport(PrintContext context, VectorJob job) {
        super(context);
        this.job = job;
    }

    @Override
    public final void print(PrintTarget target) {
        // All three arrays are passed on as given, so their lengths and weights are whatever the
        // job supplies.
        final double[] weights = job.getCoordinates();
        final int[] alignment = job.getCounts();
        final String[] content = job.getCaptions();

        ((SunmiPrinterHelper) target).printTable(weights, alignment, content);
    }

    @Override
    public final void onFailure(PrintException e) {
        // The error context comes from the PrintStatusNotifier singleton.
        final Context context = PrintStatusNotifier.getInstance().context;
        PrintUtils.showError(e, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }

    @Override
    public final void execute(PrintTarget target) {
        final SunmiPrinterHelper p = (SunmiPrinterHelper) target;
        if (!p.isConnected()) {
            // Nothing prints here when the printer is disconnected; connect receives this
            // Printable instead.
            p.connect(this);
        } else {
            print(p);
        }
    }
}
