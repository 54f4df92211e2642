/*
 * Base service that stores and removes print jobs as JSON files, with one folder per tag under the
 * app's files directory.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.app.Service;
import android.util.Log;

import com.obtevia.xilnex.printing.core.job.PrintJob;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import app.printing.PrintingUtil;

/**
 * Keeps print jobs as files: each job is the file "." + its id, in the folder named by the tag
 * under the app's files dir, written as JSON with PrintingUtil.gson.
 */
public abstract class BasePrintingService extends Service {

    public final void saveJob(String tag, PrintJob job) {
        File folder = new File(getFilesDir(), tag);
        // Creating the folder on every save lets a new tag work on first use; an existing folder
        // is left as it is.
        folder.mkdirs();
        // FileWriter truncates, so saving a job whose id is already in the folder replaces the
        // older copy.
        try (Writer writer = new FileWriter(new File(folder, "." + job.getUniqueId()))) {
            writer.write(PrintingUtil.gson.toJson(job));
        } catch (IOException e) {
            // A write failure is only logged; the caller is not told the job was not stored.
            Log.e("PrintingService", "Failed to save job " + job.getUniqueId() + " under " + tag, e);
        }
    }

    public final void deleteJob(String tag, String jobId) {
        // The result of delete is ignored, so a missing file causes no error.
        new File(new File(getFilesDir(), tag), "." + jobId).delete();
    }

    /** Puts the job in the tag's folder, where the screens watching that folder see it. */
    public final void sendJobBroadcast(String tag, PrintJob job) {
        saveJob(tag, job);
    }
}
