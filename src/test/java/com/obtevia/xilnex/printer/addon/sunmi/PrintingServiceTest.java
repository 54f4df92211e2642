/*
 * Tests the background print service, which takes queued job files and prints them one at a time.
 * send() queues a job through PrintingUtil.addJob and then delivers the resulting start intent to
 * a service created before each test. Printed jobs move from the pending folder to the history
 * folder. On a profile that keeps failed jobs, a failed job moves to the error folder. The service
 * stops itself once nothing is left, and io work runs inline, so each step completes before the
 * next assertion.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import app.printing.PrintingUtil;
import printerservice.SunmiPrinterService;

@RunWith(AppTestRunner.class)
public class PrintingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrinterProfileStore store = PrinterProfileStore.getInstance();
    private ServiceController<PrintingService> service;

    @Before
    public void startService() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Only create runs here; every start command comes later from send() or from an explicit
        // retry intent.
        service = Robolectric.buildService(PrintingService.class).create();
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    @Test
    public void queuedJobsPrintOldestFirstMoveToHistoryAndTheServiceStops() {
        primary(false);
        SunmiPrinterService printer = TestPrinter.bind();
        send(text("j1", "j1"));
        send(text("j2", "j2"));
        send(text("j3", "j3"));
        // j1 is printing. The others are dated a second apart in the reverse of the folder's listing order.
        List<String> oldestFirst = new ArrayList<>(List.of("j1"));
        // Example: if the folder lists .j2 and then .j3, .j2 is dated base minus 1000 and the list
        // becomes j1, j2; .j3 is then dated base minus 2000 and inserted at index 1, giving j1,
        // j3, j2.
        for (File queued : new File(app.getFilesDir(), ".XilnexPrint").listFiles((dir, name) -> !name.equals(".j1"))) {
            queued.setLastModified(1_700_000_000_000L - 1000L * oldestFirst.size());
            oldestFirst.add(1, queued.getName().substring(1));
        }
        // One three-second step per job gives each print time to finish and the next one to start.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }

        assertEquals(String.join("\n", oldestFirst) + "\n", TestPrinter.text(printer.printed()));
        assertTrue(TestPrinter.statuses().containsAll(List.of("1 j1", "1 j2", "1 j3")));
        // Every printed job is kept in the history folder under its file name.
        assertEquals(List.of(".j1", ".j2", ".j3"), files(".XilnexPrintHistory"));
        assertEquals(List.of(), files(".XilnexPrint"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Across all three jobs, exactly one printer connection is expected to be unbound.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void withoutProfilesOrPrimaryTheJobIsDroppedAndTheServiceStops() {
        send(text("j1", "First"));
        assertTrue(TestPrinter.statuses().contains("-104 j1"));
        assertEquals(app.getString(R.string.sunmi_wait_no_printer_configured), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), files(".XilnexPrint"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        store.saveProfile(ProfilesTest.profile("a", "Front", false));
        send(text("j2", "Second"));
        // A profile now exists but none is primary, which gives -105 and a different toast.
        assertTrue(TestPrinter.statuses().contains("-105 j2"));
        assertEquals(app.getString(R.string.sunmi_wait_no_default_printer), ShadowToast.getTextOfLatestToast());

        // A failure notification's Retry, tapped while no profile is primary, is told the same.
        ShadowToast.reset();
        // A retry intent carries a job id and a notification id in place of new job data.
        service.withIntent(new Intent(app, PrintingService.class).putExtra("ea.pt.jb.id", "j0").putExtra("ea.er.nn.id", 10102)).startCommand(0, 3);
        assertEquals(app.getString(R.string.sunmi_wait_no_default_printer), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void aPrinterFailureNotifiesKeepsTheFailedJobAndARetryPrintsIt() {
        primary(true);
        send(text("j1", "First"));
        shadowOf(Looper.getMainLooper()).idle();

        // No printer is bound, so the job fails with -103.
        assertTrue(TestPrinter.statuses().contains("-103 j1"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification failure = shadowOf(notifications).getNotification(10102);
        assertEquals("XILNEX_PRINTING_SERVICE", failure.getChannelId());
        assertEquals(app.getString(R.string.sunmi_error_title), failure.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.sunmi_error_text, app.getString(R.string.sunmi_printer_error)),
                failure.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getString(R.string.retry), failure.actions[0].title.toString());
        // Because this profile keeps failed jobs, the file moves to the error folder instead of
        // being dropped.
        assertEquals(List.of(".j1"), files(".XilnexPrintError"));
        assertEquals(List.of(), files(".XilnexPrint"));

        SunmiPrinterService printer = TestPrinter.bind();
        // The retry is expected to cancel notification 10102 and take the job out of the error
        // folder before printing it.
        service.withIntent(new Intent(app, PrintingService.class).putExtra("ea.pt.jb.id", "j1").putExtra("ea.er.nn.id", 10102)).startCommand(0, 9);
        assertNull(shadowOf(notifications).getNotification(10102));
        assertEquals(List.of(), files(".XilnexPrintError"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("First\n", TestPrinter.text(printer.printed()));
    }

    @Test
    public void aJobWithNoTaskReports107() {
        primary(false);
        TestPrinter.bind();
        // A job with only an id and a type, which is expected to report -107.
        send("{\"___juid\":\"p1\",\"___jt\":655376}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestPrinter.statuses().contains("-107 p1"));
        assertEquals(app.getString(R.string.job_error), ShadowToast.getTextOfLatestToast());
    }

    private void primary(boolean keepFailedJobs) {
        store.saveProfile(ProfilesTest.profile("a", "Front", keepFailedJobs));
        // commit is synchronous, so the service sees the primary profile at its next start
        // command.
        store.preferences.edit().putString("primary_p", "a").commit();
    }

    private static String text(String id, String text) {
        return "{\"___juid\":\"" + id + "\",\"___jt\":65552,\"tx\":\"" + text + "\"}";
    }

    /** Sends the job as the print client does, and starts the service with the intent it sent. */
    private void send(String json) {
        // Robolectric records the service start instead of running it, so the recorded intent is
        // replayed here with start id 1.
        PrintingUtil.addJob(app, TestPrinter.job(json), null);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
    }

    private List<String> files(String folder) {
        String[] names = new File(app.getFilesDir(), folder).list();
        // list returns null when the folder was never created, and that is read as empty; the
        // names are sorted because listing order is not defined.
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
