/*
 * Hands print jobs to an external print app, either a service (addJob) or an activity (through the
 * chooser), and reads jobs back from an incoming intent. Jobs are serialized with the shared Gson
 * instance. They travel either inline as a JSON string extra (data mode 1) or as a file under the
 * app's files directory, exposed through a FileProvider content URI (data mode 2);
 * readJobFromIntent switches on that same mode extra. The target package comes from the caller or
 * from a saved preference, and the preference is cleared when it no longer resolves. When several
 * apps match, the user gets a chooser dialog whose pick can be saved as the default. Scheduling
 * failures are reported as status codes through PrintStatusNotifier, so init must have run before
 * any job is sent, or getInstance throws.
 */
package app.printing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.TransactionTooLargeException;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.obtevia.xilnex.printing.core.job.PrintJob;
import com.obtevia.xilnex.printing.core.job.PrintJobDeserializer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import applist.AppListAdapter;
import app.solmenia.SolmeNiaDialog;

public final class PrintingUtil {

    private static final String LOG_TAG = "NorthwindPrintingUtil";

    /**
     * The same converter writes jobs here and parses them in readJobFromIntent, so both paths use
     * one PrintJob format.
     */
    public static final Gson gson;

    /* Build the json converter with the print job type adapter registered */
    static {
        // fromJson with PrintJob.class goes through PrintJobDeserializer.
        gson = new GsonBuilder()
                .registerTypeAdapter(PrintJob.class, new PrintJobDeserializer())
                .create();
    }

    /**
     * Toasts are posted here so they show on the main thread, whatever thread addJob runs on.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Send a job to the print service, or let the user choose one if several are installed
     *
     * @param printServiceName package of the print service, or null to use the saved one
     */

    public static void addJob(final Context context, final PrintJob printJob, String printServiceName) {
        /* Create the intent */
        Intent printIntent = new Intent("com.obtevia.xilnex.printing.intent.action.PRINT_SERVICE");
        final SharedPreferences preferences = context.getSharedPreferences("com.obtevia.xilnex.printing.core.shared_preference", Context.MODE_PRIVATE);
        /* Use the given print service, else the one the user has saved */
        printIntent.setPackage(printServiceName == null ? preferences.getString("prd.pr.pe.ne", null) : printServiceName);

        // An explicit package limits the query to that package. A saved name that is no longer
        // installed yields an empty list, which the next step handles.
        List<ResolveInfo> resolvedPrintServices = context.getPackageManager().queryIntentServices(printIntent, 0);

        // Only the saved-preference case falls back: the stale name is removed and the query
        // repeats with no package, matching any installed service. An explicit name that does not
        // resolve is not retried and goes straight to the failure below.
        if(printServiceName == null && resolvedPrintServices.isEmpty()){
            printIntent.setPackage(null);
            preferences.edit().remove("prd.pr.pe.ne").apply();
            resolvedPrintServices = context.getPackageManager().queryIntentServices(printIntent, 0);
        }

        // Reports status -109 and stops before anything is written to disk.
        if (resolvedPrintServices.isEmpty()) {
            mainHandler.post(() -> Toast.makeText(context, "Northwind Printer Add-on not installed", Toast.LENGTH_LONG).show());
            PrintStatusNotifier.getInstance().broadcastStatus(-109, printJob.getUniqueId());
            Log.d(LOG_TAG, "addJob: Failed to schedule print job (ID : '" + printJob.getUniqueId() + "')");
            return;
        }

        /* If more than one print service is installed, show the app chooser */
        if (resolvedPrintServices.size() > 1 && (context != context.getApplicationContext())) {
            // The chooser needs a FragmentActivity, so it is skipped for the application context.
            // In that case, with two or more matches, the first resolved service is used below.
            showAppChooser(context, printJob, resolvedPrintServices, "com.obtevia.xilnex.printing.intent.action.PRINT_SERVICE");
            return;
        }

        // An incompatible service only triggers status 2; the job is still sent. For example,
        // versionCode 19999 broadcasts 2 and continues, while 20000 sends without it.
        if (!isPrintServiceCompatible(context.getPackageManager(), resolvedPrintServices.get(0), "com.obtevia.xilnex.printing.intent.action.PRINT_SERVICE"))
            PrintStatusNotifier.getInstance().broadcastStatus(2, printJob.getUniqueId());


        String packageName = resolvedPrintServices.get(0).serviceInfo.packageName;
        String className = resolvedPrintServices.get(0).serviceInfo.name;

        try {
            /* Pass the job as a file through a content uri */
            File path = new File(context.getFilesDir(), ".XilnexPrint");
            if(!path.exists())
                path.mkdirs();
            // One file per job id under files/.XilnexPrint, named with a leading dot. Sending the
            // same id again overwrites the earlier file.
            File printJobFile = new File(path, "." + printJob.getUniqueId());

            // A write failure reports -509 and returns before any intent is built.
            try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(printJobFile))) {
                bufferedWriter.write(gson.toJson(printJob));
            } catch (IOException e) {
                e.printStackTrace();
                mainHandler.post(() -> Toast.makeText(context, "Failed to write printJob", Toast.LENGTH_LONG).show());
                PrintStatusNotifier.getInstance().broadcastStatus(-509, printJob.getUniqueId());
                Log.d(LOG_TAG, "addJob: Failed to schedule print job (ID : '" + printJob.getUniqueId() + "')");
                return;
            }

            Intent printServiceIntent = new Intent("com.obtevia.xilnex.printing.intent.action.PRINT_SERVICE");
            printServiceIntent.setPackage(packageName);
            // The component makes the intent target exactly the resolved service class.
            printServiceIntent.setComponent(new ComponentName(packageName, className));
            // Mode 2 is the file mode, which readJobFromIntent reads from the intent's data URI.
            printServiceIntent.putExtra("com.obtevia.xilnex.printing.extra.pdm", 2);
            printServiceIntent.putExtra("com_obtevia.xilnex.printing.extra.pen", context.getPackageName());

            // The authority is the package name plus ".provider.printjobprovider". A FileProvider
            // with that authority must be declared and must cover the .XilnexPrint directory;
            // otherwise getUriForFile throws and the outer catch reports -500.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider.printjobprovider", printJobFile);
            printServiceIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
            printServiceIntent.putExtra("com.obtevia.xilnex.printing.intent.extra.pj_id", printJob.getUniqueId());
            // These grants let the receiving app open the content URI without holding its own
            // permission on the provider.
            printServiceIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            printServiceIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // From API 26 the start goes through startForegroundService; older versions call startService
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(printServiceIntent);
            } else {
                context.startService(printServiceIntent);
            }

            Log.d(LOG_TAG, "addJob: Print job (ID : '" + printJob.getUniqueId() + "') scheduled successfully ");
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure, including a refused service start, reports -500.
            PrintStatusNotifier.getInstance().broadcastStatus(-500, printJob.getUniqueId());
            Log.d(LOG_TAG, "addJob: Failed to schedule print job (ID : '" + printJob.getUniqueId() + "')");
        }
    }

    /**
     * Read a print job from the calling intent
     *
     * @return {@link PrintJob }
     */
    public static PrintJob readJobFromIntent(Context context, Intent intent) {
        // Returns null for a null intent, for an unknown or missing data mode (default 0), or for
        // a job that fails to parse. Parse errors are printed, not rethrown.
        if (intent == null)
            return null;
        int dataMode = intent.getIntExtra("com.obtevia.xilnex.printing.extra.pdm", 0);
        PrintJob printJob = null;
        switch (dataMode) {
            case 1:
                try {
                    // Mode 1: the whole job is JSON in a string extra.
                    printJob = gson.fromJson(intent.getStringExtra("com.obtevia.xilnex.printing.intent.extra.pd"), PrintJob.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                Uri dataUri = intent.getData();
                try (InputStream inputStream = context.getContentResolver().openInputStream(dataUri)) {
                    // The buffer is sized from available() and filled by one read call, then
                    // decoded as UTF-8.
                    byte[] buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    String printJobData = new String(buffer, StandardCharsets.UTF_8);

                    // Strip off any null bytes
                    if (printJobData.contains("\0")) {
                        // Null characters are removed before parsing, so "{...}\0\0" becomes
                        // "{...}".
                        printJobData = printJobData.replace("\0", "");
                    }
                    printJob = gson.fromJson(printJobData, PrintJob.class);
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }
                break;
        }

        return printJob;
    }

    /**
     * Check if the resolved print app has a version code of at least 20000
     */
    public static boolean isPrintServiceCompatible(PackageManager packageManager, ResolveInfo resolveInfo, String action) {

        // For the service action the package comes from serviceInfo; for any other action it comes
        // from activityInfo, since a ResolveInfo from queryIntentActivities carries activityInfo
        // instead.
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(action.equals("com.obtevia.xilnex.printing.intent.action.PRINT_SERVICE") ? resolveInfo.serviceInfo.packageName
                    : resolveInfo.activityInfo.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found counts as incompatible.
            e.printStackTrace();
            return false;
        }

        if (packageInfo == null)
            return false;

        // Uses the int versionCode: 20000 passes and 19999 fails.
        return packageInfo.versionCode >= 20000;

    }

    /**
     * Show the app chooser to the user
     */
    public static void showAppChooser(final Context context, final PrintJob printJob, List<ResolveInfo> resolvedPrintServices, final String action) {
        /* Convert resolve infos to app infos */

        List<AppListAdapter.AppInfo> appInfoList = new ArrayList<>();
        // Each entry carries a label, an icon and a package name, with the package taken from
        // serviceInfo or activityInfo by action, as in isPrintServiceCompatible.
        for (ResolveInfo resolveInfo : resolvedPrintServices) {
            appInfoList.add(new AppListAdapter.AppInfo(resolveInfo.loadLabel(context.getPackageManager()).toString(), resolveInfo.loadIcon(context.getPackageManager()), action.equals("com.obtevia.xilnex.printing.intent.action.PRINT_SERVICE") ? resolveInfo.serviceInfo.packageName
                    : resolveInfo.activityInfo.packageName));
        }
        SolmeNiaDialog.ChooserListener chooserListener = new ChooserCallback(printJob) {
            @Override
            public void onAppChosen(AppListAdapter.AppInfo appInfo, boolean isDefaultApp) {
                // Saving the pick under the key addJob reads makes later calls with a null service
                // name go straight to this package.
                if (isDefaultApp) {
                    SharedPreferences preferences = context.getSharedPreferences("com.obtevia.xilnex.printing.core.shared_preference", Context.MODE_PRIVATE);
                    SharedPreferences.Editor preferenceEditor = preferences.edit();
                    preferenceEditor.putString("prd.pr.pe.ne", appInfo.packageName);
                    preferenceEditor.apply();
                }
                // The service path re-enters addJob with an explicit package, so only that package
                // is queried and the saved-preference fallback does not apply.
                if (action.equals("com.obtevia.xilnex.printing.intent.action.PRINT_SERVICE"))
                    addJob(context, printJob, appInfo.packageName);
                else {
                    String printServiceToRunIntent = appInfo.packageName == null ? context.getSharedPreferences("com.obtevia.xilnex.printing.core.shared_preference", Context.MODE_PRIVATE).getString("prd.pr.pe.ne", null) : appInfo.packageName;
                    Intent printIntent = new Intent("com.obtevia.xilnex.printing.intent.action.PRINT");
                    printIntent.setPackage(printServiceToRunIntent);
                    printIntent.setType("*/*");
                    PackageManager pm = context.getPackageManager();
                    List<ResolveInfo> printApps = pm.queryIntentActivities(printIntent, 0);

                    // As in addJob, only an unset choice clears the stale preference and retries
                    // without a package restriction.
                    if(appInfo.packageName == null && printApps.isEmpty()) {
                        printIntent.setPackage(null);
                        context.getSharedPreferences("com.obtevia.xilnex.printing.core.shared_preference", Context.MODE_PRIVATE)
                                .edit().remove("prd.pr.pe.ne").apply();
                        printApps = pm.queryIntentActivities(printIntent, 0);
                    }

                    if (printApps.isEmpty()) {
                        mainHandler.post(() -> Toast.makeText(context, "Northwind Printer Add-on not installed", Toast.LENGTH_LONG).show());
                        PrintStatusNotifier.getInstance().broadcastStatus(-109, printJob.getUniqueId());
                        Log.d(LOG_TAG, "addJob: Failed to schedule print job (ID : '" + printJob.getUniqueId() + "')");
                        return;
                    }

                    /* If more than one print app is installed, show the app chooser */
                    if (printApps.size() > 1) {
                        // Several matches open a new chooser with the PRINT action, so the next
                        // pick takes this activity branch again.
                        showAppChooser(context, printJob, printApps, "com.obtevia.xilnex.printing.intent.action.PRINT");
                        return;
                    }

                    if (!isPrintServiceCompatible(context.getPackageManager(), printApps.get(0), "com.obtevia.xilnex.printing.intent.action.PRINT"))
                        PrintStatusNotifier.getInstance().broadcastStatus(2, printJob.getUniqueId());

                    // The setting is read through the notifier's application context. When it is
                    // true, jobs always go by file.
                    boolean forceFileBased = PrintStatusNotifier.getInstance().context.getSharedPreferences("com.obtevia.xilnex.printing.settings", Context.MODE_PRIVATE)
                            .getBoolean("com.obtevia.xilnex.printing.payload_mode_via_file", false);

                    if (!forceFileBased) {
                        try {
                            printIntent = new Intent("com.obtevia.xilnex.printing.intent.action.PRINT");
                            printIntent.setPackage(printServiceToRunIntent);
                            printIntent.setType("*/*");
                            printIntent.putExtra("com.obtevia.xilnex.printing.extra.pdm", 1);
                            // Inline mode sends the whole JSON through the intent, so the payload
                            // size is bounded by the binder transaction limit.
                            printIntent.putExtra("com.obtevia.xilnex.printing.intent.extra.pd", gson.toJson(printJob));
                            if (!(context instanceof Activity))
                                printIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            printIntent.putExtra("com.obtevia.xilnex.printing.intent.extra.pj_id", printJob.getUniqueId());
                            // No flags are set before the NEW_TASK step above, so setFlags there
                            // loses nothing; this line ORs NO_HISTORY onto the current flags so
                            // NEW_TASK stays set.
                            printIntent.setFlags(printIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            context.startActivity(printIntent);
                            Log.d(LOG_TAG, "addJob: Print job (ID : '" + printJob.getUniqueId() + "') scheduled successfully ");
                        } catch (Exception e) {
                            /* The payload is too large for the intent, so pass it as a file instead */
                            if (e.getCause() != null && e.getCause() instanceof TransactionTooLargeException) {
                                // Only a TransactionTooLargeException cause switches to file mode.
                                // Any other failure reports -500 with no retry.
                                startPrintViaFile(context, printJob, printServiceToRunIntent);
                            } else {
                                Log.d(LOG_TAG, "addJob: Failed to schedule print job (ID : '" + printJob.getUniqueId() + "')");
                                PrintStatusNotifier.getInstance().broadcastStatus(-500, printJob.getUniqueId());
                            }
                        }
                    } else
                        startPrintViaFile(context, printJob, printServiceToRunIntent);

                }

            }
        };

        SolmeNiaDialog appChooserDialog = new SolmeNiaDialog();
        Bundle bundle = new Bundle();
        // The app list goes in as a parcelable list under "args_app_infos".
        bundle.putParcelableArrayList("args_app_infos", new ArrayList<>(appInfoList));
        appChooserDialog.setArguments(bundle);
        appChooserDialog.listener = chooserListener;
        // The context is cast to FragmentActivity, so any other context type fails here with
        // ClassCastException.
        appChooserDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "AppChooserDialog");
    }


    /**
     * Writes the job to the same per-id file addJob uses, then starts the print activity with data
     * mode 2 and read/write grants on its content URI. A write failure reports -509 and returns.
     * Exceptions from getUriForFile or startActivity are not caught here and reach the caller.
     */
    public static void startPrintViaFile(final Context context, final PrintJob printJob, String printServiceToRunIntent) {
        File path = new File(context.getFilesDir(), ".XilnexPrint");
        if (!path.exists())
            path.mkdirs();
        File printJobFile = new File(path, "." + printJob.getUniqueId());


        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(printJobFile))) {
            bufferedWriter.write(gson.toJson(printJob));
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(LOG_TAG, "addJob: Failed to schedule print job (ID : '" + printJob.getUniqueId() + "')");
            mainHandler.post(() -> Toast.makeText(context, "Failed to write printJob", Toast.LENGTH_LONG).show());
            PrintStatusNotifier.getInstance().broadcastStatus(-509, printJob.getUniqueId());
            return;
        }

        Intent printIntent = new Intent("com.obtevia.xilnex.printing.intent.action.PRINT");
        // A null package leaves the intent implicit, so any activity handling the action and type
        // can receive it.
        printIntent.setPackage(printServiceToRunIntent);
        printIntent.setType("*/*");

        printIntent.putExtra("com.obtevia.xilnex.printing.extra.pdm", 2);
        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider.printjobprovider", printJobFile);
        printIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
        printIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        printIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        /* Context is not an activity, so add a new task flag */
        if (!(context instanceof Activity))
            printIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        printIntent.putExtra("com.obtevia.xilnex.printing.intent.extra.pj_id", printJob.getUniqueId());
        // NO_HISTORY is ORed in so the NEW_TASK flag added above stays set.
        printIntent.setFlags(printIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(printIntent);

        Log.d(LOG_TAG, "addJob: Print job (ID : '" + printJob.getUniqueId() + "') scheduled successfully ");

    }

}
