/*
 * Drives ListenerRegistrar over a u0_2 client whose executor only queues tasks in a list and whose
 * h hook throws RemoteException on its first call. The test runs the one queued task by hand and
 * then checks three things: the first listener is registered despite the failure, later adds queue
 * nothing new, and a duplicate add is dropped.
 */
package app.measurement.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.u0_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.obtevia.xilnex.printer.addon.sunmi.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ListenerRegistrarTest {
    @Test
    public void registersEachListenerOnceRetryingOnTheWorkerWhenTheServiceFails() {
        List<Runnable> queued = new ArrayList<>();
        List<u0_2.b_2> registered = new ArrayList<>();
        // The flag makes only the first registration attempt throw; later ones succeed.
        boolean[] busy = {true};
        // queued::add as the executor holds the work until the test runs it, so nothing registers
        // during addListener itself.
        u0_2 client = new u0_2("Measurement", queued::add);
        client.h = wrapper -> {
            if (busy[0]) {
                busy[0] = false;
                throw new RemoteException("busy");
            }
            registered.add(wrapper);
        };
        ListenerRegistrar registrar = new ListenerRegistrar(client);
        ListenerRegistrar.OnEventListener first = new ListenerRegistrar.OnEventListener() { };
        ListenerRegistrar.OnEventListener second = new ListenerRegistrar.OnEventListener() { };

        registrar.addListener(first);
        assertEquals(0, registered.size());
        queued.get(0).run();
        registrar.addListener(second);
        // Adding first again is a duplicate of an already registered listener.
        registrar.addListener(first);

        // Only the task from the first add was ever queued, and e holds two entries, so the
        // duplicate was ignored.
        assertEquals(1, queued.size());
        assertEquals(2, client.e.size());
        assertSame(first, registered.get(0).listener);
        assertSame(second, registered.get(1).listener);
    }
}
