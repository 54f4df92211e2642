package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

/**
 * Stand-in for L0_2, the closed measurement SDK task (not served) that registers a wrapped
 * listener with the client's service from the SDK's worker.
 */
public final class L0_2 implements Runnable {
    private final u0_2 client;
    private final u0_2.b_2 wrapper;

    public L0_2(u0_2 client, u0_2.b_2 wrapper) {
        this.client = client;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (client.h == null) {
            Log.w(client.a, "No measurement service bound; listener not registered.");
            return;
        }
        try {
            client.h.registerOnMeasurementEventListener(wrapper);
        } catch (RemoteException e) {
            Log.w(client.a, "Failed to register event listener.", e);
        }
    }
}
