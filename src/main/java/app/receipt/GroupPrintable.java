/*
 * Runs a sequence job's steps in list order on one printer. execute connects the printer first
 * when needed, with this object as the callback. print then resolves each step to a task through
 * the inherited printContext and calls that task's execute with the same target. Failures of this
 * task show as a short toast through the notifier's shared context.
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
import com.obtevia.xilnex.printing.core.job.PrintJob;
import com.obtevia.xilnex.printing.core.job.SequenceJob;

import java.util.List;

public final class GroupPrintable extends PrintTask implements PrintTarget.Printable {

    public final SequenceJob groupJob;

    public GroupPrintable(PrintContext context, SequenceJob job) {
        super(context);
        this.groupJob = job;
    }

    @Override
    public final void onFailure(PrintException exception) {
        Context context = PrintStatusNotifier.getInstance().context;
        PrintUtils.showError(exception, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }

    @Override
    public final void print(PrintTarget target) {
        List<PrintJob> jobs = groupJob.getSteps();
        // A null step list prints nothing, and an empty list likewise runs no steps.
        if (jobs == null) {
            return;
        }

        for (PrintJob job : jobs) {
            // Steps for which PrintContext.findTask returns no task are skipped, and the rest
            // still run.
            PrintTask task = printContext.findTask(job);
            if (task != null) {
                // Each step task receives the same target as this group.
                task.execute(target);
            }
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
