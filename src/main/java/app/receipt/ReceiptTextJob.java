/*
 * Prints one text job on a Sunmi printer helper. execute prints at once when the helper reports a
 * connection, and otherwise hands this job to connect. print sends the job's text with its
 * alignment, font size and direction in a single call, and onFailure shows the exception in a
 * short toast.
 */
package app.receipt;

import android.content.Context;
import android.widget.Toast;

import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.TextJob;

import app.util.PrintUtils;
import printerservice.PrintException;
import app.core.PrintContext;
import app.printing.PrintStatusNotifier;
import target.PrintTarget;

public final class ReceiptTextJob extends PrintTask implements PrintTarget.Printable {
    public final TextJob textJob;

    public ReceiptTextJob(PrintContext context, TextJob job){
        super(context);
        this.textJob = job;
    }


    @Override
    public final void print(PrintTarget target){
        // Throws ClassCastException for any target that is not a SunmiPrinterHelper.
        SunmiPrinterHelper printerHelper = (SunmiPrinterHelper) target;
        String title = textJob.getText();
        printerHelper.printFormatted(title,textJob.getAlignment(), textJob.getFontSize(),textJob.getTextDirection());

    }

    @Override
    public final void onFailure(PrintException ex) {
        Context context = PrintStatusNotifier.getInstance().context;
        PrintUtils.showError(ex, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }

    @Override
    public final void execute(PrintTarget target) {
        SunmiPrinterHelper printerHelper = (SunmiPrinterHelper) target;
        if (!printerHelper.isConnected()) {
            // Nothing is printed in this branch; the job itself is passed to connect.
            printerHelper.connect(this);
        } else {
            print(printerHelper);
        }
    }
}
