/*
 * Tests the profile screens against the shared profile store: the list screen with its trailing
 * add entry, and the editor's add, edit and delete flows. Profiles are saved straight into the
 * store. The editor is opened with a profile in the device extra and EXTRA_PRINTER_EDIT set to
 * true for editing or false for adding. Building a fresh PrinterProfileStore checks that changes
 * were persisted and not only held in memory. profile() is shared with the lobby and service
 * tests.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import model.PrinterProfile;

@RunWith(AppTestRunner.class)
public class ProfilesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrinterProfileStore store = PrinterProfileStore.getInstance();

    @Test
    public void listShowsProfilesInStoreOrderThenTheAddEntryAndReloads() {
        ActivityController<ManagePrinterActivity> controller = Robolectric.buildActivity(ManagePrinterActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.profilesList);
        // Even an empty store shows one row, the add entry.
        assertEquals(1, list.getAdapter().getItemCount());

        store.saveProfile(profile("a", "Front", false));
        store.saveProfile(profile("b", "Kitchen", false));
        // Pausing and then resuming makes the screen reload its list from the store.
        controller.pause().resume();
        // Measure and layout are needed before the RecyclerView has child views to read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Front", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Kitchen", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(2).performClick();
        Intent editor = shadowOf(controller.get()).getNextStartedActivity();
        // The default of true makes a missing extra fail this check; the add entry must open the
        // editor in add mode.
        assertFalse(editor.getBooleanExtra(PrinterProfileActivity.EXTRA_PRINTER_EDIT, true));
    }

    @Test
    public void addSavesANewProfileWithTheCodesFallbacksAndMakesItPrimary() {
        store.saveProfile(profile("a", "Front", false));
        PrinterProfileActivity editor = Robolectric.buildActivity(PrinterProfileActivity.class,
                new Intent(app, PrinterProfileActivity.class).putExtra(PrinterProfileActivity.EXTRA_PRINTER_EDIT, false)).setup().get();
        assertEquals("Default", editor.typeDropdown.getText().toString());
        // Each input is blank or invalid, to exercise the save fallbacks: the blank name becomes
        // Profile2 as the store's second profile, "abc" chars per line falls back to 32, and a
        // left margin of -5 becomes 0, while the valid right margin of 2 is kept.
        editor.nameInput.setText("  ");
        editor.charsPerLineInput.setText("abc");
        editor.leftMarginInput.setText("-5");
        editor.rightMarginInput.setText("2");
        // The dropdown labels are stored as codes: Item Type as 2 and Thailand as TH.
        editor.typeDropdown.setText("Item Type", false);
        editor.groupDropdown.setText("Thailand", false);
        editor.primarySwitch.setChecked(true);
        shadowOf(editor).clickMenuItem(R.id.action_save);

        PrinterProfile added = store.getProfiles().get(1);
        assertEquals("Profile2", added.getName());
        assertEquals(32, added.getCharsPerLine());
        assertEquals(0, added.getLeftMargin());
        assertEquals(2, added.getRightMargin());
        assertEquals(2, added.getType());
        assertEquals("TH", added.getGroupCode());
        assertEquals(added.getId(), store.getPrimaryProfile().getId());
        assertEquals(editor.getString(R.string.add_profile_success), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        // After a restart the store reads the same list back.
        List<PrinterProfile> reread = new PrinterProfileStore(app).getProfiles();
        assertEquals("Profile2", reread.get(1).getName());
        assertEquals("TH", reread.get(1).getGroupCode());
    }

    @Test
    public void editFillsTheFormReplacesInPlaceAndDropsThePrimaryMark() throws Exception {
        // Profile a is saved with the last profile() flag on and is marked primary, and a file is
        // placed in the error folder.
        store.saveProfile(profile("a", "Front", true));
        store.saveProfile(profile("b", "Kitchen", false));
        store.preferences.edit().putString("primary_p", "a").commit();
        File failed = new File(new File(app.getFilesDir(), ".XilnexPrintError"), ".job1");
        failed.getParentFile().mkdirs();
        failed.createNewFile();

        PrinterProfileActivity editor = Robolectric.buildActivity(PrinterProfileActivity.class, new Intent(app, PrinterProfileActivity.class)
                .putExtra(PrinterProfileActivity.EXTRA_SUNMI_DEVICE, store.getProfiles().get(0))
                .putExtra(PrinterProfileActivity.EXTRA_PRINTER_EDIT, true)).setup().get();
        // The form is filled from the passed profile: profile()'s fixed values show as Brand and
        // Malaysia, and both switches start on.
        assertEquals("Front", editor.nameInput.getText().toString());
        assertEquals("Brand", editor.typeDropdown.getText().toString());
        assertEquals("Malaysia", editor.groupDropdown.getText().toString());
        assertTrue(editor.defaultSwitch.isChecked() && editor.primarySwitch.isChecked());

        editor.nameInput.setText("Bar");
        editor.primarySwitch.setChecked(false);
        editor.defaultSwitch.setChecked(false);
        shadowOf(editor).clickMenuItem(R.id.action_save);

        // Saving replaces the profile at its index, keeping id a and a count of two, and clears
        // the primary mark.
        assertEquals("Bar", store.getProfiles().get(0).getName());
        assertEquals("a", store.getProfiles().get(0).getId());
        assertEquals(2, store.getProfiles().size());
        assertNull(store.getPrimaryProfile());
        // Saving with defaultSwitch off is expected to delete the file left in the error folder.
        assertFalse(failed.exists());
    }

    @Test
    public void deleteButtonOrMenuItemRemovesTheProfile() {
        store.saveProfile(profile("a", "Front", false));
        store.saveProfile(profile("b", "Kitchen", false));
        PrinterProfileActivity editor = editor(0);
        // The delete button removes the first profile; a new store instance confirms that only
        // Kitchen was written back.
        editor.findViewById(R.id.deleteButton).performClick();

        assertEquals(1, store.getProfiles().size());
        assertEquals("Kitchen", new PrinterProfileStore(app).getProfiles().get(0).getName());
        assertTrue(editor.isFinishing());

        editor = editor(0);
        // The menu's delete item removes the remaining profile in the same way.
        shadowOf(editor).clickMenuItem(R.id.action_delete);
        assertEquals(List.of(), new PrinterProfileStore(app).getProfiles());
        assertTrue(editor.isFinishing());
    }

    private PrinterProfileActivity editor(int index) {
        return Robolectric.buildActivity(PrinterProfileActivity.class, new Intent(app, PrinterProfileActivity.class)
                .putExtra(PrinterProfileActivity.EXTRA_SUNMI_DEVICE, store.getProfiles().get(index))
                .putExtra(PrinterProfileActivity.EXTRA_PRINTER_EDIT, true)).setup().get();
    }

    static PrinterProfile profile(String id, String name, boolean keepFailedJobs) {
        // Only the id, the name and the last flag vary between profiles; these tests pass that
        // flag as keepFailedJobs.
        return new PrinterProfile(id, name, 32, 0, 0, 0, 1, "MY", keepFailedJobs);
    }
}
