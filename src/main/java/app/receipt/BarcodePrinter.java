/*
 * Prints one barcode job. execute prints at once when the helper target already reports a
 * connection, and otherwise passes this task to the helper's connect. print sends the job's
 * barcode value to the printer service and then feeds three lines. A RemoteException from either
 * service call is logged and wrapped in a PrintException for onFailure, which shows a short toast
 * using the context held by the PrintStatusNotifier singleton.
 */
package app.receipt;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import app.util.PrintUtils;
import app.core.PrintContext;
import target.PrintTarget;
import printerservice.PrintException;
import app.printing.PrintStatusNotifier;
import com.obtevia.xilnex.printer.addon.sunmi.SunmiPrinterHelper;
import com.obtevia.xilnex.printing.core.job.BarcodeJob;

/**
 * Prints a single barcode job on a SunmiPrinterHelper target. Failures are reported through the context
 * held by PrintStatusNotifier.
 */
public final class BarcodePrinter extends PrintTask implements PrintTarget.Printable {

	public final BarcodeJob job;

	public BarcodePrinter(PrintContext printContext, BarcodeJob job) {
		super(printContext);
		this.job = job;
	}

	@Override
	public final void onFailure(PrintException printerException) {
		Context context = PrintStatusNotifier.getInstance().context;
		// The exception, the opening text and the closing parenthesis go to showError with
		// Toast.LENGTH_SHORT, where the credit note task uses the long duration.
		PrintUtils.showError(printerException, new StringBuilder("Print failed, an error occurred. (Ex : "), ")", context, Toast.LENGTH_SHORT);
	}

	@Override
	public final void print(PrintTarget target) {
		String value = job.getBarcode();
		// Any PrintTarget that is not a SunmiPrinterHelper fails this cast with a ClassCastException.
		SunmiPrinterHelper printerHelper = (SunmiPrinterHelper) target;
		try {
			printerHelper.printerService.printBarcode(value);
			// The feed sits in the same try block as the barcode, so if printBarcode throws, no
			// lines are fed and the failure is reported once.
			printerHelper.printerService.feedLines(3);
		} catch (RemoteException e) {
			Log.d("SunmiPrinterHelper", "An error occurred while printBarcode(): " + e.getMessage());
			e.printStackTrace();
			onFailure(new PrintException(e.getMessage()));
		}
	}

	@Override
	public final void execute(PrintTarget target) {
		SunmiPrinterHelper printerHelper = (SunmiPrinterHelper) target;
		if (!printerHelper.isConnected()) {
			printerHelper.connect(this);
		} else {
			print(printerHelper);
		}
	}

}
