/*
 * Runs the same report building as DeviceReporterWorker but sends nothing: it logs the report as
 * JSON through DeviceLog and always returns success.
 */
package com.obtevia.device;

import android.content.Context;

import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;

/**
 * Debugging worker for reports to be printed/inspected using Logcat.
 */
public class DeviceReporterDryRunWorker extends DeviceReporterWorker {

    public DeviceReporterDryRunWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        Gson gson = new Gson();
        // When DeviceApiClient.loggingEnabled is false, nothing is printed, yet the work still
        // reports success.
        DeviceApiClient.DeviceLog.log("Worker-Dry", "dryRun: " + gson.toJson(buildReport()), null);
        return Result.success();
    }
}
