/*
 * Packs one print task as an RxJava Action so it can run off the main thread, as
 * PrintingCallback.print does through Completable.fromAction. Each constructor fixes mode together
 * with what target holds, and run casts target back according to mode.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import com.obtevia.xilnex.printing.core.job.PrintJob;
import io.reactivex.functions.Action;
import app.receipt.PrintTask;
import app.printing.PrintStatusNotifier;
import target.PrintTarget;

// Runs a print task, feeds and cuts the paper, then reports the job as printed.
// Mode 0 takes the job from the lobby callback, mode 1 gets the job directly.
public final class SunmiPrintAction implements Action {

    public final PrintTask task;
    public final PrinterConfig config;
    public final PrintTarget printer;
    /**
     * Holds a PrintJob when mode is 1 and a PrintingLobby.LobbyCallback when mode is 0. The casts
     * in run depend on that pairing.
     */
    public final Object target;
    public final int mode;

    public SunmiPrintAction(PrintTask task, PrintTarget printer, PrinterConfig config, PrintJob job) {
        mode = 1;
        this.task = task;
        this.printer = printer;
        this.config = config;
        target = job;
    }

    public SunmiPrintAction(PrintingLobby.LobbyCallback callback, PrintTask task, PrintTarget printer, PrinterConfig config) {
        mode = 0;
        target = callback;
        this.task = task;
        this.printer = printer;
        this.config = config;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PrintingLobby.LobbyCallback callback = (PrintingLobby.LobbyCallback) target;
                // printer must be a SunmiPrinterHelper, since the feed and cut calls cast it to
                // one after the task runs. If execute throws, status 1 is never broadcast.
                task.execute(printer);
                ((SunmiPrinterHelper) printer).feedRows(config.feedLines);
                ((SunmiPrinterHelper) printer).cutPaper();
                PrintStatusNotifier.getInstance().broadcastStatus(1, callback.getLobby().printJob.getUniqueId());
                break;
            }
            case 1: {
                task.execute(printer);
                ((SunmiPrinterHelper) printer).feedRows(config.feedLines);
                ((SunmiPrinterHelper) printer).cutPaper();
                PrintJob printJob = (PrintJob) target;
                PrintStatusNotifier.getInstance().broadcastStatus(1, printJob.getUniqueId());
                break;
            }
        }

    }
}
