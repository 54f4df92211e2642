/*
 * Drives app start-up and the home screen under the resetting runner. It checks what the
 * Application sets up, the version label and the storage permission request, and the confirm
 * dialog that empties the pending and error job folders. It also checks the test-print button both
 * with a bound printer and with a refused one. Each screen is built fresh with Robolectric, and
 * work posted to the main looper is run by idling before any assertion.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.printing.PrintStatusNotifier;
import printerservice.SunmiPrinterService;

@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartSetsUpStoreNotifierAndQueuesTheDeviceReport() throws Exception {
        assertTrue(PrinterProfileStore.getInstance().getProfiles().isEmpty());
        assertEquals(app, PrintStatusNotifier.getInstance().context);
        // Start-up must queue exactly one request with this tag; the list's text serves as the
        // failure message.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag("com.obtevia.device:reporter_worker").get();
        assertEquals(work.toString(), 1, work.size());
        // The stored work spec is read on a separate thread, and the future's get blocks until
        // that query returns, giving the network constraint of the single queued request.
        assertEquals(NetworkType.CONNECTED, Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(app)
                .getWorkDatabase().workSpecDao().getWorkSpec(work.get(0).getId().toString())).get().constraints.getRequiredNetworkType());
    }

    @Test
    public void homeShowsVersionAndAsksForStorage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Version: 2.22.1", ((TextView) home.findViewById(R.id.versionText)).getText().toString());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is delivered straight to the activity with request code 10001, as the system
        // permission dialog would deliver it.
        home.onRequestPermissionsResult(10001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Storage Permission granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteJobsEmptiesBothFoldersOnlyWhenConfirmed() throws Exception {
        // Puts one .job1 file in each folder, so the final assertion holds only if both folders
        // were emptied.
        File error = job(".XilnexPrintError");
        File pending = job(".XilnexPrint");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.deleteJobs).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's click handling takes effect only once queued main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(error.exists() && pending.exists());

        home.findViewById(R.id.deleteJobs).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(error.exists() || pending.exists());
    }

    @Test
    public void testPrinterPrintsTheTestReceiptThenDisconnects() {
        // Bound before the click, so the test print reaches the recording printer whose printed()
        // list is checked below.
        SunmiPrinterService printer = TestPrinter.bind();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.testPrinterBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // TestPrinter.text joins the printed text lines one per line; the receipt covers CJK,
        // accented and symbol characters.
        assertEquals("Test Print Receipt\n\u6d4b\u8bd5\u6253\u5370\u6536\u636e\nCaff\u00e8 latte\n\u2122 \u00ae \u00a9\n", TestPrinter.text(printer.printed()));
        // The latte line is the one expected at printer size 48.
        assertTrue(printer.printed().contains("text(48): Caff\u00e8 latte"));
        assertEquals(List.of("feed 2", "cut"), printer.printed().subList(printer.printed().size() - 2, printer.printed().size()));
        // The disconnect is expected within 500 ms of main-looper time after printing; only then
        // is exactly one unbound connection counted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(shadowOf(app).getUnboundServiceConnections().size() == 1);
    }

    @Test
    public void testPrinterWithoutPrinterShowsTheFailureToast() {
        // With the bind refused, the test print fails and the helper's failure string is toasted.
        TestPrinter.refuse();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.testPrinterBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.sunmi_helper_print_failed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Creates an empty .job1 file in the named folder under the files dir, making the folder if
     * needed; a false from createNewFile means a leftover file, and the test fails.
     */
    private File job(String folder) throws Exception {
        File dir = new File(app.getFilesDir(), folder);
        dir.mkdirs();
        File file = new File(dir, ".job1");
        assertTrue(file.createNewFile());
        return file;
    }
}
