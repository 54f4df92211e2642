/*
 * Runnable that dispatches on kind; every kind other than 3 does nothing.
 */
package common;

import com.obtevia.xilnex.printer.addon.sunmi.PrintingCallback;
import com.obtevia.xilnex.printing.core.job.PrintJob;

/**
 * Posted by the printing service's callback after a print. Kind 3 moves the printed job from the
 * queue to the print history, then lets the service print the next pending job.
 */
public final class DelayedJobRunnable implements Runnable {

    public final Object owner;
    public final int kind;
    public final Object payload;

    public DelayedJobRunnable(Object owner, int kind, Object payload) {
        this.owner = owner;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 3 needs owner to be a PrintingCallback and payload to be a PrintJob, or the casts
        // throw.
        if (kind == 3) {
            PrintingCallback callback = (PrintingCallback) owner;
            PrintJob job = (PrintJob) payload;
            // The history copy is written first, so it exists before retryJob is handed the job's
            // id.
            callback.service.saveJob(".XilnexPrintHistory", job);
            callback.service.retryJob(job.getUniqueId());
        }
    }
}
