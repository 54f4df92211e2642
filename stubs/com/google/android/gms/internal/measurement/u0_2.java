// Stand-in for the closed measurement SDK client (obfuscated name kept); only the members ListenerRegistrar uses.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import w1.MeasurementEventListener;

/**
 * Stand-in for u0_2, the closed measurement SDK client (not served): its log tag (a), the
 * registered listener pairs (e), the bound measurement service if any (h), and e(task), which
 * hands a task to the SDK's worker.
 */
public class u0_2 {
    public final String a;
    public final List<Pair<MeasurementEventListener, b_2>> e = new ArrayList<>();
    public Service h;
    private final Executor worker;

    public u0_2(String tag, Executor worker) {
        this.a = tag;
        this.worker = worker;
    }

    public void e(Runnable task) {
        worker.execute(task);
    }

    /** The bound measurement service. */
    public interface Service {
        void registerOnMeasurementEventListener(b_2 listener) throws RemoteException;
    }

    /** Wraps a caller's listener for the service. */
    public static final class b_2 {
        public final MeasurementEventListener listener;

        public b_2(MeasurementEventListener listener) {
            this.listener = listener;
        }
    }
}
