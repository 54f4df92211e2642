package app.util;

import android.content.Context;
import android.widget.Toast;

import app.printing.PrintingUtil;
import printerservice.PrintException;

/**
 * Helpers shared by the receipt tasks. The same operation is called under several names, so each
 * name is declared as the tasks call it.
 */
public final class PrintUtils {

    /** Joins three strings, e.g. ("(", "MYR", ")") gives "(MYR)". */
    public static String concat(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }

    public static String join(String prefix, String text, String suffix) {
        return concat(prefix, text, suffix);
    }

    public static String surround(String prefix, String text, String suffix) {
        return concat(prefix, text, suffix);
    }

    public static String joinParts(String prefix, String text, String suffix) {
        return concat(prefix, text, suffix);
    }

    public static String wrap(String prefix, String text, String suffix) {
        return concat(prefix, text, suffix);
    }

    /**
     * Shows the prefix, then the exception's message, then the suffix as a toast. Tasks may fail
     * off the main thread, so the toast is posted to the main looper.
     */
    public static void showError(PrintException e, StringBuilder prefix, String suffix, Context context, int duration) {
        String text = prefix.append(e.getMessage()).append(suffix).toString();
        PrintingUtil.mainHandler.post(() -> Toast.makeText(context, text, duration).show());
    }

    public static void showErrorToast(PrintException e, StringBuilder prefix, String suffix, Context context, int duration) {
        showError(e, prefix, suffix, context, duration);
    }

    public static void reportError(PrintException e, StringBuilder prefix, String suffix, Context context, int duration) {
        showError(e, prefix, suffix, context, duration);
    }

    public static void showFailure(PrintException e, StringBuilder prefix, String suffix, Context context, int duration) {
        showError(e, prefix, suffix, context, duration);
    }

    public static void showToast(PrintException e, StringBuilder prefix, String suffix, Context context, int duration) {
        showError(e, prefix, suffix, context, duration);
    }
}
