/*
 * Application start-up that prepares the shared print components and schedules one device report.
 * The PrinterProfileStore singleton is created first, because PrintingService calls getInstance,
 * which throws until the instance is set. PrintStatusNotifier is initialised next. Then all
 * existing WorkManager work is cancelled, and one reporter request is enqueued.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.app.Application;
import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.obtevia.device.DeviceApiClient;
import com.obtevia.device.DeviceReporterDryRunWorker;
import com.obtevia.device.DeviceReporterWorker;

import java.util.Collections;

import app.printing.PrintStatusNotifier;

public class XilnexApplication extends Application
{
    @Override
    public final void onCreate()
    {
        super.onCreate();


        /* Set up the printer profile store; the print service checks the registered printer profiles
         * when processing the pending jobs.
         * */
        Context applicationContext = getApplicationContext();
        // Locking on the class serialises this check with the synchronized static getInstance, and
        // the null check keeps a store that already exists.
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
        // Both flags are set to false here, so the branch below always builds the
        // network-constrained DeviceReporterWorker request.
        DeviceApiClient.dryRun = false;

        // Make sure we've been initialized
        if (ctx == null) {
            throw new IllegalStateException("DR is not initialized. Call #init(context) to begin.");
        }

        WorkManager workManager = WorkManager.getInstance(ctx);

        // cancelAllWork cancels all of this app's unfinished work, not only earlier reporter
        // requests, before the new request is added.
        workManager.cancelAllWork();

        // Now we can build the work request and enqueue it
        WorkRequest reporterJob;
        if (DeviceApiClient.dryRun) {
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DeviceReporterDryRunWorker.class);
            builder.addTag("com.obtevia.device:reporter_worker");
            reporterJob = builder.build();
        } else {
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DeviceReporterWorker.class);

            // Only run with a connected network
            builder.setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
            builder.addTag("com.obtevia.device:reporter_worker");
            reporterJob = builder.build();
        }

        // Kick it off
        DeviceApiClient.DeviceLog.log("Reporter", "Report enqueued! { dryRun = '" + DeviceApiClient.dryRun + "' }", null);
        workManager.enqueue(Collections.singletonList(reporterJob));

    }
}
