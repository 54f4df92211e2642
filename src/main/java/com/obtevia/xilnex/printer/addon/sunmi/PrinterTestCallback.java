/*
 * Test print for HomeActivity: when the target is connected it prints four sample lines and cuts
 * the paper, and in every case it schedules a disconnect; a print failure shows a toast on the UI
 * thread.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.os.Handler;

import printerservice.PrintException;

import target.PrintTarget;

public final class PrinterTestCallback implements PrintTarget.Printable
{

    public final HomeActivity activity;

    public PrinterTestCallback(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void print(PrintTarget target)
    {
        if (((SunmiPrinterHelper) target).isConnected())
        {
            ((SunmiPrinterHelper) target).printText("Test Print Receipt", 1, 0, 0);
            ((SunmiPrinterHelper) target).feedPaper();

            ((SunmiPrinterHelper) target).printText("\u6d4b\u8bd5\u6253\u5370\u6536\u636e", 1, 0, 0);
            ((SunmiPrinterHelper) target).feedPaper();

            ((SunmiPrinterHelper) target).printText("Caff\u00e8 latte", 1, 20, 1);
            ((SunmiPrinterHelper) target).feedPaper();

            ((SunmiPrinterHelper) target).printText("\u2122 \u00ae \u00a9", 1, 20, 0);
            ((SunmiPrinterHelper) target).feedRows(2);
            ((SunmiPrinterHelper) target).cutPaper();
        }

        // Runs even when nothing was printed; the Handler uses the calling thread's Looper, and
        // the DisconnectRunnable with kind 5 runs 500 ms later.
        new Handler().postDelayed(new DisconnectRunnable(this, 5, target), 500L);
    }


    @Override
    public final void onFailure(PrintException exception)
    {
        String testPrinterFailed = activity.getString(R.string.sunmi_helper_print_failed);
        // TaskRunnable kind 0 casts the target to HomeActivity and shows the payload string as a
        // toast.
        activity.runOnUiThread(new TaskRunnable(this.activity, 0, testPrinterFailed));
    }
}
