package com.obtevia.xilnex.printer.addon.sunmi;

import com.obtevia.xilnex.printing.core.job.PrintJob;
import io.reactivex.functions.Action;
import app.receipt.PrintTask;
import app.printing.PrintStatusNotifier;
import target.PrintTarget;

// Runs a print task, feeds and cuts the paper, then reports the job as printed.
// Mode 0 takes the job from the lobby callback, mode 1 gets the job directly.
public final class SunmiPrintAction implements Action {

    public final PrintTask session;
    public final PrinterConfig config;
    public final PrintTarget printer;
    public final Object target;
    public final int mode;

    public SunmiPrintAction(PrintTask paramSession, PrintTarget paramPrinter, PrinterConfig paramConfig, PrintJob targetJob) {
        mode = 1;
        session = paramSession;
        printer = paramPrinter;
        config = paramConfig;
        target = targetJob;
    }

    public SunmiPrintAction(PrintingLobby.LobbyCallback targetCallback, PrintTask paramSession, PrintTarget paramPrinter, PrinterConfig paramConfig) {
        mode = 0;
        target = targetCallback;
        session = paramSession;
        printer = paramPrinter;
        config = paramConfig;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PrintingLobby.LobbyCallback callback = (PrintingLobby.LobbyCallback) target;
                session.execute(printer);
                ((SunmiPrinterHelper) printer).feedRows(config.marginRight);
                ((SunmiPrinterHelper) printer).cutPaper2();
                PrintStatusNotifier.getInstance().broadcastStatus(1, callback.getLobby().printJob.getUniqueId());
                break;
            }
            case 1: {
                session.execute(printer);
                ((SunmiPrinterHelper) printer).feedRows(config.marginRight);
                ((SunmiPrinterHelper) printer).cutPaper2();
                PrintJob printJob = (PrintJob) target;
                PrintStatusNotifier.getInstance().broadcastStatus(1, printJob.getUniqueId());
                break;
            }
        }

    }
}
