/*
 * Registers a measurement event listener with the held service at most once. Under a lock on
 * service.e it looks for an equal listener among the stored pairs, then wraps the new one in
 * u0_2.b_2 and records the pair. It then tries service.h directly and otherwise hands an L0_2 task
 * to service.e.
 */
package app.measurement.listeners;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.internal.measurement.L0_2;
import com.google.android.gms.internal.measurement.u0_2;

import w1.MeasurementEventListener;

public final class ListenerRegistrar {
    public final u0_2 service;

    public interface OnEventListener extends MeasurementEventListener {}

    public ListenerRegistrar(u0_2 service) {
        this.service = service;
    }

    // Registers directly with the bound service when available, otherwise on the dynamite thread.
    public final void addListener(OnEventListener listener) {
        u0_2.b_2 wrapper;
        // The check and the add share one lock, so two concurrent calls with the same listener
        // cannot both pass the check.
        synchronized (service.e) {
            for (int i = 0; i < service.e.size(); i++) {
                // Duplicates are judged by equals against the first element of each pair. A repeat
                // only logs and returns.
                if (listener.equals(((Pair) service.e.get(i)).first)) {
                    Log.w(service.a, "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new u0_2.b_2(listener);
            service.e.add(new Pair(listener, wrapper));
        }
        if (service.h != null) {
            try {
                service.h.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(service.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Reached when service.h is null or the direct call threw one of the listed exceptions;
        // the pair stays recorded in both cases.
        service.e(new L0_2(service, wrapper));
    }
}
