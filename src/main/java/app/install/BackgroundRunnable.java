/*
 * Base for background work: run is final, so every subclass gets the priority change before onRun.
 */
package app.install;

import android.os.Process;

/**
 * A Runnable that lowers its thread to background priority before doing its work in onRun.
 */
public abstract class BackgroundRunnable implements Runnable {

    @Override
    public final void run() {
        // The priority is set on the current thread and stays after onRun returns.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        onRun();
    }

    public abstract void onRun();
}
