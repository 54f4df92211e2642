/*
 * Test helpers that run the app's Sunmi printing path under Robolectric. bind registers a
 * recording printer binder for bindService. print builds a helper against it, runs the task
 * PrintContext picks for a Gson-parsed job, and drains the main looper before reading what was
 * recorded. text and statuses reduce that record and the sent broadcasts to strings a test can
 * compare.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.obtevia.xilnex.printing.core.job.PrintJob;

import java.util.ArrayList;
import java.util.List;

import app.core.PrintContext;
import app.printing.PrintingUtil;
import printerservice.SunmiPrinterService;

/**
 * Test helper: the printer stand-in bound the way Android hands a service to bindService, and a
 * job printed through the app's own registry and helper.
 */
public final class TestPrinter {

    /** Binds every printer connection to a fresh printer stand-in and returns it. */
    public static SunmiPrinterService bind() {
        SunmiPrinterService printer = new SunmiPrinterService();
        // Robolectric hands this binder to onServiceConnected for any bind that has no service set
        // up for its own intent.
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(new ComponentName("", ""), printer);
        // As on Android, unbinding does not tell the connection that the service was lost.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        return printer;
    }

    /** Refuses every printer bind, as a device without the printer service does. */
    public static void refuse() {
        // bindService then returns false for intents with this action, so no connection callback
        // follows.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("");
    }

    public static PrintJob job(String json) {
        // Uses the app's own Gson, so the job is read with the same settings the app reads it
        // with.
        return PrintingUtil.gson.fromJson(json, PrintJob.class);
    }

    /** Prints the job's task on a bound printer with the given line width and returns what was printed. */
    public static List<String> print(String json, int charsPerLine) {
        // Set up before the helper exists, so whichever bind the helper makes gets this printer
        // and its record.
        SunmiPrinterService printer = bind();
        SunmiPrinterHelper helper = new SunmiPrinterHelper(RuntimeEnvironment.getApplication(),
                new PrinterConfig(charsPerLine, 0, 0, 0, 0, "DEFAULT"));
        new PrintContext().findTask(job(json)).execute(helper);
        // Runs the queued connection callback and other main-looper work; printed() read before
        // this could miss lines.
        shadowOf(Looper.getMainLooper()).idle();
        return printer.printed();
    }

    /** Only the text and table lines of a print, without raw bytes, feeds and cuts. */
    public static String text(List<String> printed) {
        StringBuilder text = new StringBuilder();
        for (String line : printed) {
            if (line.startsWith("text") || line.startsWith("row") || line.startsWith("barcode") || line.startsWith("bitmap")) {
                // For example "row[16, 16][0, 2]: Tea | 2" keeps "Tea | 2"; text and row prefixes
                // hold no ": ", so the first one found always ends the prefix.
                text.append(line.substring(line.indexOf(": ") + 2)).append('\n');
            }
        }
        return text.toString();
    }

    /** The status broadcasts sent so far, as "status jobId". */
    public static List<String> statuses() {
        List<String> statuses = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.obtevia.xilnex.printing.intent.action.PRINT_STATUS".equals(intent.getAction())) {
                // Status 2 for job J7 gives "2 J7", in broadcast order; a missing status extra
                // reads as 0 and a missing job id as null.
                statuses.add(intent.getIntExtra("com.obtevia.xilnex.printing.extra.pts", 0) + " " + intent.getStringExtra("com.obtevia.xilnex.printing.extra.pjd"));
            }
        }
        return statuses;
    }
}
