/*
 * One Runnable performs one of ten unrelated actions, chosen by kind each time run() is called.
 * target and payload are stored untyped, and each case casts them to the types it expects. A
 * caller must therefore pair a kind with matching objects, or run() throws ClassCastException.
 * Kinds 0 to 9 each have a case, and any other value falls to the reflective activity-stop call.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.T_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import w1.A_2;
import w1.C0_2;
import w1.J1;
import w1.M0_2;
import w1.M_2;
import w1.N0_2;
import w1.P0_2;
import w1.S0_2;
import w1.W;
import w1.X0_2;
import w1.c2_2;
import w1.g0_2;
import w1.h2_2;
import w1.m0_2;
import w1.n0_2;
import w1.o_2;
import w1.w0_2;
import w1.y1_2;

import app.install.t_2;

import x1.n_2;

public final class TaskRunnable implements Runnable
{
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(Object target, int kind, Object payload)
    {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fills the same fields as the first constructor, with target and payload in swapped argument
     * order; the boolean is not used.
     */
    public TaskRunnable(Object payload, Object target, int kind, boolean unused)
    {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Always sets kind 2; the connection argument is not stored.
     */
    public TaskRunnable(m0_2 presenter, T_2 callback, ServiceConnection connection)
    {
        this.kind = 2;
        this.payload = callback;
        this.target = presenter;
    }

    /**
     * Used by kind 9: while holding the lock on taskCompletionSource.j, it passes the task's
     * exception to the listener in k if one is set; checkNotNull throws NullPointerException when
     * the task has no exception.
     */
    private void reportFailure()
    {
        n_2 taskCompletionSource = (n_2) this.target;
        synchronized (taskCompletionSource.j)
        {
            OnFailureListener listener = (OnFailureListener) taskCompletionSource.k;
            if (listener != null)
            {
                Exception e = ((Task) this.payload).getException();
                Preconditions.checkNotNull(e);
                listener.onFailure(e);
            }
        }
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
            {
                // Kind 0 needs a HomeActivity target and a String payload, as
                // PrinterTestCallback.onFailure passes them.
                String testSuccess = (String) this.payload;
                Toast.makeText((HomeActivity) this.target, testSuccess, Toast.LENGTH_SHORT).show();
                return;
            }


            case 1:
            {
                N0_2 connection = (N0_2) this.payload;
                connection.d();
                // When S0_2.a() is true, the runnable passes itself to connection.m().s and
                // returns; otherwise service.c() runs only if the field c was non-zero, and c is
                // zeroed first, so a repeat run with c still 0 does nothing.
                if (S0_2.a())
                {
                    connection.m().s(this);
                    return;
                }
                o_2 service = (o_2) this.target;
                if (service.c != 0)
                {
                    service.c = 0L;
                    service.c();
                    return;
                }
                return;
            }

            case 2:
            {
                m0_2 presenter = (m0_2) this.target;
                n0_2 serviceConnection = presenter.b;
                C0_2 measurement = serviceConnection.a;
                w0_2 helper = measurement.j;
                C0_2.f(helper);
                helper.h();

                T_2 callback = (T_2) this.payload;
                // A null callback, a null reply and an exception are each only logged; none of
                // them changes what follows.
                if (callback != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", presenter.a);
                    try
                    {
                        Bundle reply = callback.j(bundle);
                        if (reply == null)
                        {
                            W logger = measurement.i;
                            C0_2.f(logger);
                            logger.f.c("Install Referrer Service returned a null response");
                        }

                    }
                    catch (Exception e)
                    {
                        W logger = measurement.i;
                        C0_2.f(logger);
                        logger.f.b(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    }
                }
                else
                {
                    W logger = measurement.i;
                    C0_2.f(logger);
                    logger.i.c("Attempting to use Install Referrer Service while it is not initialized");
                }

                w0_2 helper2 = serviceConnection.a.j;
                C0_2.f(helper2);
                helper2.h();

                // Every path of kind 2 ends here, so run() with this kind never returns normally.
                throw new IllegalStateException("Unexpected call on client side");
            }


            case 3:
            {
                Long sessionId;
                X0_2 predicate = (X0_2) this.target;
                M0_2 analytics = predicate.l();

                // A session id is given only when analytics storage consent is granted, p(now) is
                // false and the stored value is non-zero; for example, a stored 0 yields null.
                if (!analytics.f().v().i(P0_2.a_2.ANALYTICS_STORAGE)) {
                    analytics.k().k.c("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    g0_2 preferences = analytics.f();
                    if (!preferences.p(System.currentTimeMillis()) && analytics.f().r.a() != 0L) {
                        sessionId = analytics.f().r.a();
                    } else {
                        sessionId = null;
                    }
                }
                C0_2 measurement = predicate.a;
                k0_2 callback = (k0_2) this.payload;
                if (sessionId != null)
                {
                    h2_2 utils = measurement.l;
                    C0_2.g(utils);
                    utils.F(callback, sessionId);
                    return;
                }
                // With no session id, the callback still gets j(null); a RemoteException from it
                // is logged and swallowed.
                try
                {
                    callback.j(null);
                }
                catch (RemoteException e)
                {
                    W logger = measurement.i;
                    C0_2.f(logger);
                    logger.f.b(e, "getSessionId failed with exception");
                    return;
                }
                return;
            }

            case 4:
            {
                // Holding the payload's lock is what makes notify() legal here, and the finally
                // block wakes a waiting thread even when computing the value throws, which leaves
                // the reference unchanged.
                synchronized ((AtomicReference) this.payload)
                {
                    try
                    {
                        AtomicReference atomicReference = (AtomicReference) this.payload;
                        X0_2 predicate = (X0_2) this.target;
                        C0_2 measurement = predicate.a;
                        atomicReference.set(measurement.g.o(measurement.o().q(), A_2.O));
                        return;
                    } finally
                    {
                        ((AtomicReference) this.payload).notify();
                    }
                }
            }

            case 5:
            {
                // Under the target's lock the flag a is cleared first; the log, storing the
                // payload in connector.d and the calls to B then A happen only when c.x() is
                // false.
                synchronized ((J1) this.target)
                {

                    ((J1) this.target).a = false;

                    if (!((J1) this.target).c.x())
                    {

                        ((J1) this.target).c.k().m.c("Connected to remote service");
                        y1_2 connector = ((J1) this.target).c;
                        M_2 connect = (M_2) this.payload;
                        connector.h();

                        connector.d = connect;
                        connector.B();
                        connector.A();
                        return;
                    }

                }
                return;
            }

            case 6:
            {
                ((c2_2) this.payload).Y();
                c2_2 client = ((c2_2) this.payload);
                client.m().h();

                // The list p is created on first use, then the target Runnable is appended between
                // the Y() and a0() calls.
                if (client.p == null)
                {
                    client.p = new ArrayList();
                }
                client.p.add((Runnable) this.target);
                ((c2_2) this.payload).a0();
                return;
            }
            case 7:
            {
                t_2.a((t_2) this.target, (D2.i_2) this.payload);
                return;
            }

            case 8:
            {
                n_2 taskCompletionSource = (n_2) this.target;

                Task result;
                try
                {
                    Continuation continuation = (Continuation) taskCompletionSource.j;
                    // The continuation receives the payload task, and its result decides how
                    // taskCompletionSource completes.
                    result = (Task) continuation.then((Task) this.payload);
                }
                catch (RuntimeExecutionException e)
                {
                    // A RuntimeExecutionException is unwrapped so that its Exception cause goes to
                    // k.n; a cause that is not an Exception passes the wrapper itself, and any
                    // other exception is passed unchanged.
                    if (e.getCause() instanceof Exception)
                    {
                        ((x1.t_2) taskCompletionSource.k).n((Exception) e.getCause());
                    }
                    else
                    {
                        ((x1.t_2) taskCompletionSource.k).n(e);
                    }
                    return;
                }
                catch (Exception e)
                {
                    ((x1.t_2) taskCompletionSource.k).n(e);
                    return;
                }


                // A null continuation result fails with NullPointerException; otherwise
                // taskCompletionSource listens for success, failure and cancellation on the
                // executor x1.j_2.b.
                if (result == null)
                {
                    taskCompletionSource.onFailure(new NullPointerException("Continuation returned null"));

                }
                else
                {
                    Executor executor = x1.j_2.b;
                    result.addOnSuccessListener(executor, taskCompletionSource);
                    result.addOnFailureListener(executor, taskCompletionSource);
                    result.addOnCanceledListener(executor, taskCompletionSource);
                }
                return;
            }

            case 9:
                reportFailure();
                return;

            default:
                try
                {
                    // The three-parameter performStopActivity is used when it is available,
                    // otherwise the two-parameter one; payload is the receiver of the call and
                    // target its first argument.
                    if (z.d_2.performStopActivity3ParamsMethod != null)
                    {
                        z.d_2.performStopActivity3ParamsMethod.invoke(this.payload, this.target, false, "AppCompat recreation");
                    }
                    else
                    {
                        z.d_2.performStopActivity2ParamsMethod.invoke(this.payload, this.target, false);
                    }

                }
                catch (RuntimeException e)
                {
                    // Only a plain RuntimeException whose message starts with Unable to stop is
                    // rethrown; other RuntimeExceptions are dropped without logging, and other
                    // Throwables, such as reflection failures, are logged below.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop"))
                    {

                        throw e;
                    }
                }
                catch (Throwable e)
                {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                }

        }
    }
}
