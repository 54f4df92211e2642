/*
 * Boots the app under Robolectric with a bound printer and the device report's prerequisites in
 * place: a signed package and a validated network. With no job property it opens the launcher
 * activity, prints its visible texts and presses the test-printer button. Otherwise it loads a job
 * file and sends it through PrintingLobby's print intent or through PrintingService. After
 * simulated time passes, it prints the printer's records and the job statuses, then waits for the
 * queued device-report work and prints its final state.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.printing.PrintingUtil;
import com.obtevia.device.DeviceReporterTest;
import model.PrinterProfile;
import printerservice.SunmiPrinterService;

/**
 * The start: runs the app under Robolectric as Android would (the Application from the manifest,
 * then the launcher screen, or a print intent), with the printer stand-in bound, and prints what
 * the screen shows, what the printer printed and how the device report ended. Not a test; run it by name:
 * <pre>
 * mvn -q test -Dtest=StartApp                                  home screen, then "Test printer"
 * mvn -q test -Dtest=StartApp -Djob=FILE.json [-Dvia=service]  the job through the lobby or the service
 * </pre>
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Running io work on the trampoline scheduler executes it on the calling thread, so idling
        // the main looper drives Rx work to completion; the reset at the end undoes this.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The host's part of the device report queued at start: the installed app is signed, and the
        // network is connected and validated.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(Base64.decode(DeviceReporterTest.CERT, Base64.DEFAULT))};
        // Marks the active network as having internet access and being validated, so work that
        // checks connectivity sees a connected device.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Bound before any activity or service starts, so the first bindService from the app
        // already receives this printer.
        SunmiPrinterService printer = TestPrinter.bind();
        String jobFile = System.getProperty("job");
        if (jobFile == null) {
            // Uses the manifest's launcher intent, so the activity starts as a tap on the app icon
            // would start it.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
            System.out.println("Home screen:");
            show(home.findViewById(android.R.id.content));
            // The click comes after the dump, so the home screen's texts are listed before the
            // test print runs.
            home.findViewById(R.id.testPrinterBtn).performClick();
        } else {
            // A printer profile, made primary, as the profile editor saves it.
            PrinterProfileStore store = PrinterProfileStore.getInstance();
            // The profile id "start" matches the value stored under primary_p below, which is what
            // makes this profile the primary one.
            store.saveProfile(new PrinterProfile("start", "Printer", 32, 0, 0, 0, 0, "DEFAULT", true));
            // commit writes synchronously, so the primary choice is in place before the job runs.
            store.preferences.edit().putString("primary_p", "start").commit();
            String json = new String(Files.readAllBytes(Paths.get(jobFile)), "UTF-8");
            if ("service".equals(System.getProperty("via"))) {
                // addJob is expected to start PrintingService, and getNextStartedService takes
                // that start intent so the service is built and started with it.
                PrintingUtil.addJob(app, TestPrinter.job(json), null);
                Robolectric.buildService(PrintingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            } else {
                // Sends the same action and extras a calling app would: the job JSON in the pd
                // extra and 1 in the PDM extra.
                Robolectric.buildActivity(PrintingLobby.class, new Intent("com.obtevia.xilnex.printing.intent.action.PRINT")
                        .putExtra(PrintingLobby.X_PRINTING_PDM_EXTRA_NAME, 1)
                        .putExtra("com.obtevia.xilnex.printing.intent.extra.pd", json)).setup();
            }
        }
        // Advances the main looper four simulated seconds, so posted and delayed print work
        // finishes before the records are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        System.out.println("Printer:");
        printer.printed().forEach(line -> System.out.println("  " + line));
        System.out.println("Job statuses: " + TestPrinter.statuses());
        // Follows the first work item under the reporter tag, so at least one must have been
        // queued during start.
        WorkInfo report = WorkManager.getInstance(app).getWorkInfosByTag("com.obtevia.device:reporter_worker").get().get(0);
        // A WorkInfo is a snapshot, so it is fetched again after each step. At most 100 steps of
        // 100 ms give the work ten simulated seconds to finish.
        for (int i = 0; i < 100 && !report.getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            report = WorkManager.getInstance(app).getWorkInfoById(report.getId()).get();
        }
        // lcid prints -1 when the report never stored one.
        System.out.println("Device report: " + report.getState() + ", lcid "
                + app.getSharedPreferences("com.obtevia.device", Context.MODE_PRIVATE).getInt("lcid", -1));
        RxJavaPlugins.reset();
    }

    private static void show(View view) {
        // Buttons are TextViews, so their labels are listed along with plain texts.
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // The walk is depth-first, so children print in layout order; views that are neither
            // texts nor groups print nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
