/*
 * Keeps one process-wide notifier that broadcasts print status changes for a job id and wakes the
 * listeners waiting on that id. init builds the single instance, which holds the application
 * context and registers a receiver for the status action; getInstance throws until init has run.
 * broadcastStatus sends an intent carrying the status and job id, limited to this app's package.
 * The receiver looks up the listener list by that id, calls each listener, then drops the list.
 */
package app.printing;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import app.adapter.DefaultAdapter;

public final class PrintStatusNotifier {

    /**
     * Interface to be implemented to receive print job status change notifications
     */
    public interface StatusListener {
        void onStatusChanged();
    }

    /**
     * Holds only the application context (see the constructor), so this static reference does not
     * keep an activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    public static PrintStatusNotifier instance;

    public final Context context;

    /**
     * Maps a job id to the listeners waiting on it. The receiver reads and removes entries while
     * locking this map, so code that adds entries should lock it too.
     */
    public final HashMap<String, List<StatusListener>> listeners;

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            if (listeners.isEmpty())
                return;

            String printJobId = intent.getStringExtra("com.obtevia.xilnex.printing.extra.pjd");

            // Blank or whitespace-only ids are ignored. After notifying, the entry is removed, so
            // each listener fires at most once, and a later status for the same id finds nothing.
            if (printJobId != null && !TextUtils.isEmpty(printJobId.trim())) {
                synchronized (listeners) {
                    List<StatusListener> statusListeners = listeners.get(printJobId);
                    if (statusListeners != null) {
                        for (StatusListener listener : statusListeners) {
                            listener.onStatusChanged();
                        }
                        listeners.remove(printJobId);
                    }
                }
            }
        }
    };

    /**
     * Only the first call creates the instance; later calls with another context are ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new PrintStatusNotifier(context);
        }
    }

    public static synchronized PrintStatusNotifier getInstance() throws IllegalStateException {
        if (instance == null) throw new IllegalStateException("Module not initialized. Call init() to begin");
        return instance;
    }

    /**
     * Raw map seeded with a DefaultAdapter under "__DEFAULT".
     */
    public final HashMap adapters;

    public PrintStatusNotifier(final Context context) {
        this.listeners = new HashMap<>();
        this.context = context.getApplicationContext();
        this.adapters = new HashMap<>();
        adapters.put("__DEFAULT", new DefaultAdapter());

        /* Register for print status updates */
        IntentFilter statusFilter = new IntentFilter("com.obtevia.xilnex.printing.intent.action.PRINT_STATUS");
        // Registration flags exist only from Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.context.registerReceiver(statusReceiver, statusFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            this.context.registerReceiver(statusReceiver, statusFilter);
    }

    /**
     * Broadcasts a print status change
     *
     * @param jobId  - print job to which notification has to be delivered
     */
    public synchronized void broadcastStatus(int status, String jobId) {
        // The receiver in this class reads only the job id, so listeners learn that the status
        // changed but not its value.
        Intent notificationIntent = new Intent("com.obtevia.xilnex.printing.intent.action.PRINT_STATUS");
        notificationIntent.putExtra("com.obtevia.xilnex.printing.extra.pts", status);
        notificationIntent.putExtra("com.obtevia.xilnex.printing.extra.pjd", jobId);
        notificationIntent.setPackage(context.getPackageName());
        context.sendBroadcast(notificationIntent);
    }
}
