/*
 * Exercises PrintingUtil's ways of handing a PrintJob to a print service or print app under
 * Robolectric. These cover writing the job into the files-dir queue and starting the resolved
 * service in file mode, and reporting missing, unwritable or old services through toasts and
 * TestPrinter statuses. They also cover the chooser dialog's just-once, always and cancel buttons,
 * inline versus file payloads for print apps, and PrintStatusNotifier's one-shot listeners. The
 * helpers idle the main looper so that posted dialogs, clicks and status reports land before each
 * assertion.
 */
package app.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import applist.AppListAdapter;

import com.obtevia.xilnex.printer.addon.sunmi.AppTestRunner;
import com.obtevia.xilnex.printer.addon.sunmi.PrintingLobby;
import com.obtevia.xilnex.printer.addon.sunmi.PrintingService;
import com.obtevia.xilnex.printer.addon.sunmi.TestPrinter;
import com.obtevia.xilnex.printing.core.job.PrintJob;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class PrintingUtilTest {

    /**
     * installOldService registers its service under this action, so resolving it can return two
     * candidates.
     */
    private static final String ACTION_SERVICE = "com.obtevia.xilnex.printing.intent.action.PRINT_SERVICE";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every test uses this one job, so each id and status in the assertions carries j1.
     */
    private final PrintJob job = TestPrinter.job("{\"___juid\":\"j1\",\"___jt\":65552,\"tx\":\"Hello\"}");

    @Test
    public void addJobWritesTheFileAndStartsTheResolvedServiceInFileMode() {
        // With no package named and only this app's PrintingService resolving, the service starts
        // directly with no chooser.
        PrintingUtil.addJob(app, job, null);
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(PrintingService.class.getName(), sent.getComponent().getClassName());
        // pdm 2 is the file mode; the inline path in the print-app test sends 1.
        assertEquals(2, sent.getIntExtra("com.obtevia.xilnex.printing.extra.pdm", 0));
        assertEquals("j1", sent.getStringExtra("com.obtevia.xilnex.printing.intent.extra.pj_id"));
        // The data URI's authority is the app package plus the provider suffix, and
        // readJobFromIntent reads the job back through it.
        assertEquals(app.getPackageName() + ".provider.printjobprovider", sent.getData().getAuthority());
        assertEquals("j1", PrintingUtil.readJobFromIntent(app, sent).getUniqueId());
        // The queued file is named with a dot plus the job's unique id, inside the .XilnexPrint
        // folder.
        assertTrue(new File(app.getFilesDir(), ".XilnexPrint/.j1").exists());
    }

    @Test
    public void missingUnwritableOrOldServicesAreReported() throws Exception {
        PrintingUtil.addJob(app, job, "com.example.none");
        // The not-installed toast is posted, so the looper must run before the toast can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Northwind Printer Add-on not installed", ShadowToast.getTextOfLatestToast());

        File queue = new File(app.getFilesDir(), ".XilnexPrint");
        // A plain file at the queue folder's path blocks the folder from being made, so no service
        // is started.
        assertTrue(queue.createNewFile());
        PrintingUtil.addJob(app, job, null);
        assertNull(shadowOf(app).getNextStartedService());

        queue.delete();
        installOldService();
        // A service below the accepted version is still started when its package is named.
        PrintingUtil.addJob(app, job, "com.example.old");
        assertEquals("com.example.old", shadowOf(app).getNextStartedService().getComponent().getPackageName());
        // The status codes for j1 are listed in the order the three calls above reported them.
        assertEquals(List.of("-109 j1", "-509 j1", "2 j1"), statuses());
    }

    @Test
    public void chooserSendsJustOnceOrAlwaysAndCancelReports108() {
        // With two services resolving and an activity as context, addJob shows the chooser instead
        // of starting a service.
        installOldService();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrintingUtil.addJob(activity, job, null);
        AlertDialog chooser = chooser();
        Button once = chooser.getButton(DialogInterface.BUTTON_POSITIVE);
        // Just once stays disabled until a row is picked.
        assertFalse(once.isEnabled());
        pick(chooser, "com.example.old");
        assertTrue(once.isEnabled() && chooser.getButton(DialogInterface.BUTTON_NEUTRAL).isEnabled());
        click(once);
        assertEquals("com.example.old", shadowOf(app).getNextStartedService().getComponent().getPackageName());

        PrintingUtil.addJob(activity, job, null);
        chooser = chooser();
        pick(chooser, app.getPackageName());
        // The neutral button is Always; it saves the choice, so the next addJob goes straight to
        // PrintingService.
        click(chooser.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals(PrintingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        PrintingUtil.addJob(activity, job, null);
        assertEquals(PrintingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Clearing the core shared preferences forgets the saved choice, so the chooser appears
        // again.
        app.getSharedPreferences("com.obtevia.xilnex.printing.core.shared_preference", 0).edit().clear().commit();
        PrintingUtil.addJob(activity, job, null);
        // Cancelling the chooser reports status -108 for the job.
        click(chooser().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(statuses().contains("-108 j1"));
    }

    @Test
    public void printAppGetsTheJobInlineOrThroughAFileWhenTheSettingAsks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The query finds the activities that take the PRINT action for any type; these become the
        // chooser's rows.
        List<ResolveInfo> apps = app.getPackageManager().queryIntentActivities(
                new Intent("com.obtevia.xilnex.printing.intent.action.PRINT").setType("*/*"), 0);
        PrintingUtil.showAppChooser(activity, job, apps, "com.obtevia.xilnex.printing.intent.action.PRINT");
        AlertDialog chooser = chooser();
        pick(chooser, app.getPackageName());
        click(chooser.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent inline = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrintingLobby.class.getName(), app.getPackageManager().resolveActivity(inline, 0).activityInfo.name);
        // Without the via-file setting the job travels inline in the intent, marked pdm 1.
        assertEquals(1, inline.getIntExtra("com.obtevia.xilnex.printing.extra.pdm", 0));
        assertEquals("j1", PrintingUtil.readJobFromIntent(app, inline).getUniqueId());

        // This setting switches print apps to the file payload, marked pdm 2, while
        // readJobFromIntent still returns the same job.
        app.getSharedPreferences("com.obtevia.xilnex.printing.settings", 0).edit()
                .putBoolean("com.obtevia.xilnex.printing.payload_mode_via_file", true).commit();
        PrintingUtil.showAppChooser(activity, job, apps, "com.obtevia.xilnex.printing.intent.action.PRINT");
        chooser = chooser();
        pick(chooser, app.getPackageName());
        click(chooser.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent viaFile = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, viaFile.getIntExtra("com.obtevia.xilnex.printing.extra.pdm", 0));
        assertEquals("j1", PrintingUtil.readJobFromIntent(app, viaFile).getUniqueId());

        // From a context that is not an activity: a new task, and the file's grants kept.
        PrintingUtil.startPrintViaFile(app, job, app.getPackageName());
        int flags = shadowOf(app).getNextStartedActivity().getFlags();
        int expected = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Masking checks only that these three flags are set; other flags may be present.
        assertEquals(expected, flags & expected);
    }

    @Test
    public void aListenerHearsItsJobsFirstStatusOnce() {
        List<String> heard = new ArrayList<>();
        PrintStatusNotifier notifier = PrintStatusNotifier.getInstance();
        // Listeners are keyed by job id; the list is mutable so the notifier can change it.
        notifier.listeners.put("j1", new ArrayList<>(List.of(() -> heard.add("changed"))));
        // A status for another job id reaches no listener.
        notifier.broadcastStatus(5, "other");
        notifier.broadcastStatus(1, "j1");
        notifier.broadcastStatus(2, "j1");
        shadowOf(Looper.getMainLooper()).idle();
        // Two statuses for j1 produced a single call, so a listener hears only the first status.
        assertEquals(List.of("changed"), heard);
    }

    /** A second print service, in another app whose version is older than the client accepts. */
    private void installOldService() {
        ComponentName old = new ComponentName("com.example.old", "com.example.old.PrintService");
        PackageInfo info = new PackageInfo();
        info.packageName = old.getPackageName();
        info.versionCode = 100;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = old.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(info);
        // The service must also carry the action's intent filter, or resolving ACTION_SERVICE
        // would not return it.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(old);
        shadowOf(app.getPackageManager()).addIntentFilterForService(old, new IntentFilter(ACTION_SERVICE));
    }

    private static AlertDialog chooser() {
        // The dialog is shown through posted work, so the looper runs before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(AlertDialog chooser, String packageName) {
        RecyclerView list = chooser.findViewById(com.obtevia.xilnex.printer.addon.sunmi.R.id.recyclerView);
        // Measuring and laying out makes the RecyclerView create its rows; child index matches
        // adapter index only while all rows fit in 480 by 800.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<AppListAdapter.AppInfo> apps = ((AppListAdapter) list.getAdapter()).appInfos;
        for (int i = 0; i < apps.size(); i++) {
            if (packageName.equals(apps.get(i).packageName)) {
                list.getChildAt(i).performClick();
            }
        }
    }

    private static void click(Button button) {
        // Idling after the click lets the dialog's posted result run before the caller asserts.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> statuses() {
        // Status reports are posted, so the looper runs before the recorded list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return TestPrinter.statuses();
    }
}
