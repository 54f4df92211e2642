/*
 * Static helpers for the receipt tasks.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import app.printing.PrintingUtil;
import printerservice.PrintException;

/**
 * Helpers shared by the receipt tasks.
 */
public final class PrintUtils {

    /** Joins three strings, e.g. ("(", "MYR", ")") gives "(MYR)". */
    public static String concat(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }

    /**
     * Shows the prefix, then the exception's message, then the suffix as a toast. Tasks may fail
     * off the main thread, so the toast is posted to the main looper.
     */
    public static void showError(PrintException e, StringBuilder prefix, String suffix, Context context, int duration) {
        // The text is built on the calling thread before posting, so it holds the message as it
        // was at failure; the prefix builder keeps the appended text.
        String text = prefix.append(e.getMessage()).append(suffix).toString();
        // A toast must be shown from a looper thread, hence the post; it appears when the main
        // thread gets to it.
        PrintingUtil.mainHandler.post(() -> Toast.makeText(context, text, duration).show());
    }
}
