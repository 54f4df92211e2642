/*
 * Exercises the print lobby activity, which receives print intents carrying the job JSON either
 * inline (extra value 1) or as a FileProvider URI to a job file (value 2). It covers printing on
 * the primary profile and choosing a profile when none is primary. It also covers the status codes
 * reported for missing profiles, bad or empty jobs, cancel, exit and back, and what each entry of
 * a composite job prints. RxJava's io scheduler is swapped for trampoline around every test so
 * printing finishes inside start(). Statuses are read back from TestPrinter as "code jobId"
 * strings.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import printerservice.SunmiPrinterService;

@RunWith(AppTestRunner.class)
public class LobbyTest {

    /**
     * Shared job with id j1 that the tests expect to print as "text(36): Hello"; variants are made
     * from it by string replacement.
     */
    static final String TEXT_JOB = "{\"___juid\":\"j1\",\"___jt\":65552,\"tx\":\"Hello\",\"a\":2,\"fs\":11}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrinterProfileStore store = PrinterProfileStore.getInstance();

    @Before
    public void printInline() {
        // Trampoline runs io work at once on the calling thread, so assertions made right after
        // start() see the finished print.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        // Restores the default schedulers so the override does not reach later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void printsInlineAndFileJobsOnThePrimaryPrinterThenCloses() throws Exception {
        primary();
        SunmiPrinterService printer = TestPrinter.bind();
        PrintingLobby lobby = start(inline(TEXT_JOB)).get();
        assertEquals(List.of("text(36): Hello", "feed 0", "cut"), printer.printed().subList(printer.printed().size() - 3, printer.printed().size()));
        assertTrue(TestPrinter.statuses().contains("1 j1"));
        // After three seconds of main-looper time the lobby is expected to have closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(lobby.isFinishing());

        File file = new File(new File(app.getFilesDir(), ".XilnexPrint"), ".j2");
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(TEXT_JOB.replace("j1", "j2").replace("Hello", "From file"));
        }
        // getUriForFile resolves only an authority declared by a provider in the manifest, and the
        // runner installs that provider.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".provider.printjobprovider", file);
        start(new Intent("com.obtevia.xilnex.printing.intent.action.PRINT").setData(uri).putExtra(PrintingLobby.X_PRINTING_PDM_EXTRA_NAME, 2));
        assertTrue(printer.printed().contains("text(36): From file"));
        assertTrue(TestPrinter.statuses().contains("1 j2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A job taken from a file is expected to have that file removed once it has printed.
        assertFalse(file.exists());
    }

    @Test
    public void withoutPrimaryTheChosenProfilePrintsAndCancelReports108() {
        store.saveProfile(ProfilesTest.profile("a", "Front", false));
        store.saveProfile(ProfilesTest.profile("b", "Kitchen", false));
        SunmiPrinterService printer = TestPrinter.bind();
        start(inline(TEXT_JOB));
        // With two profiles and none marked primary, the lobby shows a dialog listing them.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // RecyclerView creates its child views only after measure and layout; without them
        // getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Kitchen", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(printer.printed().contains("text(36): Hello"));

        start(inline(TEXT_JOB));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestPrinter.statuses().contains("-108 j1"));
    }

    @Test
    public void noProfilesNoJobOrNoTaskAreReported() {
        start(inline(TEXT_JOB));
        assertTrue(TestPrinter.statuses().contains("-104 j1"));
        assertEquals(app.getString(R.string.no_printer_warning), ShadowToast.getTextOfLatestToast());

        primary();
        TestPrinter.bind();
        // These JSON bodies carry no id, so the pj_id extra supplies the id under which -110 is
        // reported: x1 for unparseable JSON, x2 for a job type of 99.
        start(inline("{broken").putExtra("com.obtevia.xilnex.printing.intent.extra.pj_id", "x1"));
        start(inline("{\"___jt\":99}").putExtra("com.obtevia.xilnex.printing.intent.extra.pj_id", "x2"));
        assertTrue(TestPrinter.statuses().containsAll(List.of("-110 x1", "-110 x2")));
        assertEquals(app.getString(R.string.job_error), ShadowToast.getTextOfLatestToast());

        // This job has only an id and a type and is expected to report -107.
        start(inline("{\"___juid\":\"p1\",\"___jt\":655376}"));
        assertTrue(TestPrinter.statuses().contains("-107 p1"));
    }

    @Test
    public void aPrinterFailureOffersRetryAndExitAndBackReports112() {
        primary();
        // No printer stand-in registered: the bound connection has no printer service.
        PrintingLobby lobby = start(inline(TEXT_JOB)).get();
        // With no printer service, the lobby stays open showing the printing error and a visible
        // start button.
        assertEquals(app.getString(R.string.printing_error), lobby.statusText.getText().toString());
        assertEquals(View.VISIBLE, lobby.startButton.getVisibility());

        SunmiPrinterService printer = TestPrinter.bind();
        // The start button retries the same job now that a printer is bound, and hides itself once
        // the job prints.
        lobby.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(printer.printed().contains("text(36): Hello"));
        assertEquals(View.GONE, lobby.startButton.getVisibility());

        TestPrinter.refuse();
        lobby = start(inline(TEXT_JOB)).get();
        // Exit after a refused bind reports -108 and closes the lobby; the back press below
        // reports -112 instead.
        lobby.exitButton.performClick();
        assertTrue(TestPrinter.statuses().contains("-108 j1") && lobby.isFinishing());

        lobby = start(inline(TEXT_JOB)).get();
        lobby.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(TestPrinter.statuses().contains("-112 j1") && lobby.isFinishing());
    }

    @Test
    public void eachSimpleJobTypeRendersWhatItsTaskPrints() {
        primary();
        SunmiPrinterService printer = TestPrinter.bind();
        start(inline("{\"___jt\":65600,\"js\":[" + TEXT_JOB + ","
                + "{\"___jt\":65584,\"c\":true,\"d\":\"*\"},{\"___jt\":65584,\"c\":false},"
                + "{\"___jt\":65568,\"r\":2},"
                + "{\"___jt\":65616,\"rd\":\"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==\"},"
                + "{\"___jt\":65632,\"qc\":\"https://example.test\"},{\"___jt\":65648,\"bc\":\"12345\"},"
                + "{\"___jt\":65664,\"cr\":[0.5,0.5],\"ca\":[0,2],\"cc\":[\"Total\",\"9.00\"]}]}"));
        // The copy is filtered so printed() stays untouched, and lines starting with raw are
        // dropped so the comparison covers only the listed operations.
        List<String> printed = new ArrayList<>(printer.printed());
        printed.removeIf(line -> line.startsWith("raw"));
        // The entries print in order: the text job, a star line and a dash line of 32 characters
        // at size 24, feed 2, a 1x1 bitmap with feed 1, a 256x256 bitmap with feed 1, the barcode
        // with feed 3, and the two-column row whose weights 0.5 and 0.5 become 1 and 1. The job
        // then closes with feed 0 and cut.
        assertEquals(List.of("text(36): Hello", "text(24): ********************************", "text(24): --------------------------------",
                "feed 2", "bitmap 1x1", "feed 1", "bitmap 256x256", "feed 1", "barcode: 12345", "feed 3",
                "row[1, 1][0, 2]: Total | 9.00", "feed 0", "cut"), printed);
    }

    @Test
    public void aQrCodeWithoutContentIsSkippedAndTheRestPrints() {
        primary();
        SunmiPrinterService printer = TestPrinter.bind();
        // The first QR entry has no qc and the second has an empty one; neither may print a QR
        // bitmap, while the text job after them still prints and q1 reports 1.
        start(inline("{\"___juid\":\"q1\",\"___jt\":65600,\"js\":[{\"___jt\":65632},{\"___jt\":65632,\"qc\":\"\"}," + TEXT_JOB + "]}"));
        assertFalse(printer.printed().toString(), printer.printed().contains("bitmap 256x256"));
        assertEquals(List.of("text(36): Hello", "feed 0", "cut"), printer.printed().subList(printer.printed().size() - 3, printer.printed().size()));
        assertTrue(TestPrinter.statuses().contains("1 q1"));
    }

    /**
     * Saves profile a and marks it primary; commit writes synchronously, so the lobby reads the
     * mark at once.
     */
    private void primary() {
        store.saveProfile(ProfilesTest.profile("a", "Front", false));
        store.preferences.edit().putString("primary_p", "a").commit();
    }

    private Intent inline(String json) {
        // Extra value 1 tells the lobby the JSON travels inline in the pd extra.
        return new Intent("com.obtevia.xilnex.printing.intent.action.PRINT").putExtra(PrintingLobby.X_PRINTING_PDM_EXTRA_NAME, 1)
                .putExtra("com.obtevia.xilnex.printing.intent.extra.pd", json);
    }

    private ActivityController<PrintingLobby> start(Intent intent) {
        // setup runs the activity through create, start and resume; idling the main looper then
        // runs whatever those steps posted.
        ActivityController<PrintingLobby> controller = Robolectric.buildActivity(PrintingLobby.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
