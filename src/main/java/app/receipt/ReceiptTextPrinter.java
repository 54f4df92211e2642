/*
 * Prints the QrCodeJob's QR code string on a Sunmi printer, connecting first when the printer is
 * not connected. Print errors are reported through the same short toast message as the other
 * receipt printers.
 */
package app.receipt;

import android.widget.Toast;

import app.printing.PrintStatusNotifier;
import app.util.PrintUtils;
import app.core.PrintContext;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.QrCodeJob;
import printerservice.PrintException;
import target.PrintTarget;

public final class ReceiptTextPrinter extends PrintTask implements PrintTarget.Printable {

  public final QrCodeJob job;

  public ReceiptTextPrinter(final PrintContext printContext, final QrCodeJob job) {
    super(printContext);
    this.job = job;
  }

  @Override
  public final void execute(final PrintTarget target) {
    final SunmiPrinterHelper printer = (SunmiPrinterHelper) target;
    if (!printer.isConnected())
     {
         printer.connect(this);
     }
     else
     {
         print(printer);
     }
  }

  @Override
  public final void print(PrintTarget target) {
      // Only the QR code is printed, with no caption, divider or spacing.
      final String qrCode = job.getQrCode();
      ((SunmiPrinterHelper) target).printQr(qrCode);
  }

    @Override
  public final void onFailure(final PrintException exception) {
    PrintUtils.showError(
        exception,
        new StringBuilder("Print failed, an error occurred. (Ex : "),
        ")",
        PrintStatusNotifier.getInstance().context,
        Toast.LENGTH_SHORT);
  }
}
