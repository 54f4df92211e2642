package com.obtevia.xilnex.printer.addon.sunmi;

import E0.o_2;
import E0.q_2;
import E0.s_2;
import E0.v_2;

import F0.C_2;

import N0.r_2;

import android.content.Context;
import android.os.Build;

import com.obtevia.device.DeviceApiClient;
import com.obtevia.device.DeviceReporterDryRunWorker;
import com.obtevia.device.DeviceReporterWorker;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import app.printing.PrintStatusNotifier;

/**
 * Creates the printer profile store before any service asks for it, then queues the device
 * reporter work.
 */
public class XilnexApplication extends h0.b_2
{
    @Override
    public final void onCreate()
    {
        super.onCreate();


        /* Set up the printer profile store; the print service checks the registered printer profiles
         * when processing the pending jobs.
         * */
        Context applicationContext = getApplicationContext();
        // The class lock keeps creation to a single instance. PrinterProfileStore.getInstance
        // throws until this block has run.
        synchronized (PrinterProfileStore.class)
        {
            if (PrinterProfileStore.instance == null)
            {
                PrinterProfileStore.instance = new PrinterProfileStore(applicationContext.getApplicationContext());
            }
        }

        PrintStatusNotifier.init(getApplicationContext());

        Context ctx = getApplicationContext();
        DeviceApiClient.loggingEnabled = false;
        // Both flags are set to false here, so the non-dry-run branch below is always the one
        // taken.
        DeviceApiClient.dryRun = false;

        // Make sure we've been initialized
        if (ctx == null) {
            throw new IllegalStateException("DR is not initialized. Call #init(context) to begin.");
        }

        C_2 workManager = C_2.c(ctx);

        workManager.d.c(new O0.c_2(workManager));

        // Now we can build the work request and enqueue it
        v_2 reporterJob;
        if (DeviceApiClient.dryRun) {
            v_2.a_2 builder = new q_2.a_2(DeviceReporterDryRunWorker.class);
            r_2 workSpec = builder.b;
            workSpec.q = true;
            workSpec.r = s_2.DROP_WORK_REQUEST;
            // Both branches add the same tag, so the work carries one tag whichever worker class
            // is used.
            builder.c.add("com.obtevia.device:reporter_worker");
            reporterJob = builder.a();
        } else {
            v_2.a_2 builder = new q_2.a_2(DeviceReporterWorker.class);
            r_2 workSpec = builder.b;
            workSpec.q = true;
            workSpec.r = s_2.DROP_WORK_REQUEST;

            // Only run with a connected network
            LinkedHashSet triggers = new LinkedHashSet<>();
            Set triggerSet = Build.VERSION.SDK_INT >= 24 ? A4.g_2.j(triggers) : A4.q_2.b;
            builder.b.j = new E0.d_2(o_2.CONNECTED, false, false, false, false, -1L, -1L, triggerSet);
            builder.c.add("com.obtevia.device:reporter_worker");
            reporterJob = builder.a();
        }

        // Kick it off
        DeviceApiClient.Logger.log("Reporter", "Report enqueued! { dryRun = '" + DeviceApiClient.dryRun + "' }", null);
        workManager.a(Collections.singletonList(reporterJob));

    }
}
