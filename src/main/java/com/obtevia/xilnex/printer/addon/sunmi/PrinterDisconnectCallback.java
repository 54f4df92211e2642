/*
 * Prints a no-printer-connected message on the target, feeds five rows and cuts the paper, then
 * disconnects the stored helper; a print failure shows the exception message as a short toast.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.util.Log;
import android.widget.Toast;

import printerservice.PrintException;

import target.PrintTarget;

public final class PrinterDisconnectCallback implements PrintTarget.Printable
{
    public final PrinterProfileActivity activity;
    public final SunmiPrinterHelper printer;

    public PrinterDisconnectCallback(PrinterProfileActivity activity, SunmiPrinterHelper printer)
    {
        this.activity = activity;
        this.printer = printer;
    }

    @Override
    public final void print(PrintTarget target)
    {
        ((SunmiPrinterHelper) target).printText(activity.getString(R.string.no_printer_connected), 0, 0, 0);
        ((SunmiPrinterHelper) target).feedRows(5);
        ((SunmiPrinterHelper) target).cutPaper();

        try
        {
            // The helper disconnected is the one passed to the constructor, not necessarily the
            // target just printed on; a failure here is logged and swallowed, so print returns
            // normally.
            printer.disconnect();
            Log.d("PrinterProfileActivity", "onPrinterDisconnect: ");
        }
        catch (Exception e)
        {
            Log.d("SunmiPrinter", "An error occurred while disconnect(): " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(PrintException exception)
    {
        Toast.makeText(activity.getApplicationContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
