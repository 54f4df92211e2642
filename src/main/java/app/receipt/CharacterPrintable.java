/*
 * Prints one separator line from a flag job: a line of the job's delimiter character when the job
 * is enabled, otherwise the printer's default divider. execute connects the printer first when
 * needed, with this object as the callback, and then print runs. Failures show as a short toast
 * through the notifier's shared context.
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
import com.obtevia.xilnex.printing.core.job.FlagJob;

public final class CharacterPrintable extends PrintTask implements PrintTarget.Printable {

    public final FlagJob characterJob;

    public CharacterPrintable(PrintContext context, FlagJob job) {
        super(context);
        this.characterJob = job;
    }

    @Override
    public final void onFailure(PrintException exception) {
        // The error toast takes its context from the PrintStatusNotifier singleton.
        Context context = PrintStatusNotifier.getInstance().context;
        PrintUtils.showError(exception, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }

    @Override
    public final void print(PrintTarget target) {
        // A disabled job ignores its delimiter and falls back to printDivider.
        if (characterJob.isEnabled()) {
            char delimiter = characterJob.getDelimiter();
            ((SunmiPrinterHelper) target).printLine(delimiter);
        } else {
            ((SunmiPrinterHelper) target).printDivider();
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
