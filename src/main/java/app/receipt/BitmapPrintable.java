/*
 * Prints a raster image job by handing its bitmap to the printer helper. execute casts the target
 * to the helper, connects first when needed with this object as the callback, and otherwise calls
 * print directly. A print failure is shown as a short toast through the notifier's shared context.
 */
package app.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import app.core.PrintContext;
import printerservice.PrintException;
import target.PrintTarget;
import app.printing.PrintStatusNotifier;
import app.util.PrintUtils;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.RasterImageJob;

public final class BitmapPrintable extends PrintTask implements PrintTarget.Printable {

    /**
     * Job whose bitmap is read again on each print call.
     */
    public final RasterImageJob bitmapJob;

    public BitmapPrintable(PrintContext context, RasterImageJob job) {
        super(context);
        this.bitmapJob = job;
    }

    @Override
    public final void onFailure(PrintException exception) {
        // The toast takes its context from the PrintStatusNotifier singleton, not from the
        // PrintContext given to this task.
        Context context = PrintStatusNotifier.getInstance().context;
        PrintUtils.showError(exception, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
    }

    @Override
    public final void print(PrintTarget target) {
        // The bitmap goes to printImage as returned. No null check is made here.
        Bitmap bitmap = bitmapJob.getBitmap();
        ((SunmiPrinterHelper) target).printImage(bitmap);
    }

    @Override
    public final void execute(PrintTarget target) {
        // Any target that is not the printer helper throws ClassCastException here.
        SunmiPrinterHelper printer = (SunmiPrinterHelper) target;

        if (!printer.isConnected()) {
            printer.connect(this);
            // Printing continues in print once the connection is established
        } else {
            print(printer);
        }
    }
}
