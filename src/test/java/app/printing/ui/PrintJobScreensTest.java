/*
 * Tests the history and error fragments that list print jobs saved by PrintingService into
 * category folders. They load on show, prune old files, follow folder changes through a file
 * watcher that posts to the main looper, and reprint a row through the print service. They also
 * stop following the folder once removed. The Rx IO and main schedulers are trampolined in setUp,
 * so a load finishes inside show, and they are reset after every test.
 */
package app.printing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.xilnex.printer.addon.sunmi.AppTestRunner;
import com.obtevia.xilnex.printer.addon.sunmi.PrintingService;
import com.obtevia.xilnex.printer.addon.sunmi.R;
import com.obtevia.xilnex.printer.addon.sunmi.TestPrinter;
import com.obtevia.xilnex.printing.core.job.PrintJob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(AppTestRunner.class)
public class PrintJobScreensTest {

    private PrintingService service;

    @Before
    public void setUp() {
        // Trampoline runs the folder load on the calling thread, so the adapter is filled when
        // show returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The service is built but not created; it is only used for saveJob, deleteJob and its
        // files dir.
        service = Robolectric.buildService(PrintingService.class).get();
    }

    @After
    public void tearDown() {
        // Resetting the plugins keeps the trampoline and TestScheduler overrides out of other
        // tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A printed or failed job, saved by the printing service into the folder. */
    private PrintJob save(String folder, String text) {
        // No ___juid is given, so each saved job has its own id, which callers read back from the
        // returned job.
        PrintJob job = TestPrinter.job("{\"___jt\":65552,\"tx\":\"" + text + "\"}");
        service.saveJob(folder, job);
        return job;
    }

    private static <T extends Fragment> T show(T fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the fragment's view creation, and with the trampolined load, the list is
        // filled before this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** FileObserver events arrive on the watcher's own thread; the screen posts them to the main looper. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop polls up to 100 times 20 ms, about two seconds, and never fails itself; callers
        // assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling the main looper delivers the watcher's posted updates to the adapter.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Set<String> ids(List<PrintJob> jobs) {
        Set<String> ids = new HashSet<>();
        for (PrintJob job : jobs) ids.add(job.getUniqueId());
        return ids;
    }

    @Test
    public void historyListsPrintedJobsLiveAndPrunesOldFiles() throws Exception {
        PrintJob first = save(PrintJob.LogEntry.CATEGORY_OK, "one");
        PrintJob second = save(PrintJob.LogEntry.CATEGORY_OK, "two");
        // A saved job's file sits in the category folder and is named with a dot plus its id.
        File old = new File(new File(service.getFilesDir(), PrintJob.LogEntry.CATEGORY_OK), "." + save(PrintJob.LogEntry.CATEGORY_OK, "old").getUniqueId());
        // Fifteen days back is 15 times 86,400,000 ms, or 1,296,000,000 ms; showing the history
        // deletes a file that old.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 15L * 24 * 60 * 60 * 1000));

        PrinterHistoryFragment history = show(new PrinterHistoryFragment());
        assertFalse(old.exists());
        assertEquals(Set.of(first.getUniqueId(), second.getUniqueId()), ids(history.adapter.jobs));

        PrintJob third = save(PrintJob.LogEntry.CATEGORY_OK, "three");
        // A job saved after show reaches the list only through the folder watcher, hence the wait.
        waitFor(() -> history.adapter.getItemCount() == 3);
        assertEquals(Set.of(first.getUniqueId(), second.getUniqueId(), third.getUniqueId()), ids(history.adapter.jobs));
    }

    @Test
    public void emptyHistoryShowsAnEmptyList() {
        PrinterHistoryFragment history = show(new PrinterHistoryFragment());
        assertTrue(history.printJobs.isEmpty());
        assertEquals(0, history.adapter.getItemCount());
        // An empty history still shows the list, with no rows.
        assertEquals(View.VISIBLE, history.recyclerView.getVisibility());
    }

    @Test
    public void errorScreenFollowsAddedAndRemovedFiles() throws Exception {
        PrintJob failed = save(PrintJob.LogEntry.CATEGORY_ERROR, "failed");
        PrinterErrorFragment errors = show(new PrinterErrorFragment());
        assertEquals(Set.of(failed.getUniqueId()), ids(errors.adapter.jobs));

        PrintJob next = save(PrintJob.LogEntry.CATEGORY_ERROR, "next");
        waitFor(() -> errors.adapter.getItemCount() == 2);
        // Deleting the file through the service makes the watcher drop that row.
        service.deleteJob(PrintJob.LogEntry.CATEGORY_ERROR, failed.getUniqueId());
        waitFor(() -> errors.adapter.getItemCount() == 1);
        assertEquals(Set.of(next.getUniqueId()), ids(errors.adapter.jobs));
    }

    @Test
    public void reprintFromEitherListSendsTheJobToThePrintService() {
        PrintJob printed = save(PrintJob.LogEntry.CATEGORY_OK, "printed");
        PrintJob failed = save(PrintJob.LogEntry.CATEGORY_ERROR, "failed");
        // History reprints a copy under a new id, the error screen the failed job itself.
        assertNotEquals(printed.getUniqueId(), reprintFirstRow(show(new PrinterHistoryFragment()).recyclerView));
        assertEquals(failed.getUniqueId(), reprintFirstRow(show(new PrinterErrorFragment()).recyclerView));
    }

    /** Taps the first row's Reprint button and returns the id of the job sent to the print service. */
    private static String reprintFirstRow(RecyclerView list) {
        list.measure(0, 0);
        // Layout creates the rows so the first child can be read and clicked.
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.jobName)).getText().toString().startsWith("TextJob"));
        TextView button = row.findViewById(R.id.reprintButton);
        assertEquals("Reprint", button.getText().toString());
        button.performClick();
        // Running the looper 100 ms ahead lets delayed posts run, including the toast and the
        // service start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Reprint initiated", ShadowToast.getTextOfLatestToast());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PrintingService.class.getName(), sent.getComponent().getClassName());
        // The pj_id extra names the job handed to the print service.
        return sent.getStringExtra("com.obtevia.xilnex.printing.intent.extra.pj_id");
    }

    @Test
    public void leavingTheHistoryDuringItsLoadStopsWatchingTheFolder() throws Exception {
        // The load never finishes here, so leaving disposes it while it is in flight.
        TestScheduler io = new TestScheduler();
        // The TestScheduler is never advanced, so the history's load stays pending.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        PrinterHistoryFragment history = show(new PrinterHistoryFragment());
        // The adapter is kept so it can still be read after the fragment is gone.
        PrintJobAdapter list = history.adapter;
        history.requireFragmentManager().beginTransaction().remove(history).commitNow();

        save(PrintJob.LogEntry.CATEGORY_OK, "later");
        // The count never rises here, so this waits the full two seconds, giving any live watcher
        // time to post.
        waitFor(() -> list.getItemCount() > 0);
        // No row arrived, so removing the fragment stopped the folder watch even though the load
        // never finished.
        assertEquals(0, list.getItemCount());
    }
}
