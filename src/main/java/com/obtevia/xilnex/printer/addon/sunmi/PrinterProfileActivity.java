/*
 * Edits an existing printer profile, or creates a new one, and saves it to the PrinterProfileStore
 * singleton. onCreate builds the form: a type dropdown with three fixed labels, a group dropdown
 * filled with the values of CountryCodes.COUNTRY_NAMES, and, in edit mode, the fields of the
 * profile passed in by ManagePrinterActivity. The edit flag also decides which menu is inflated
 * and whether the delete button shows. Saving, in onOptionsItemSelected, parses and clamps the
 * form values, maps the labels back to numbers and codes, updates the "primary_p" preference and
 * calls saveProfile while holding the store's lock.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import model.PrinterProfile;
import app.util.CountryCodes;
import app.util.FileUtils;

public class PrinterProfileActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Key of the parcelable PrinterProfile that ManagePrinterActivity sends when editing.
     */
    public static final String EXTRA_SUNMI_DEVICE = "extra.sunmiDevice";
    public static final String EXTRA_PRINTER_EDIT = "printerEdit";

    /**
     * Set only in edit mode; it stays null while adding, which makes onCreate fill in default
     * values.
     */
    public PrinterProfile device;
    /**
     * False unless the incoming extras set it; it decides the menu, the delete button, and whether
     * save keeps the old id or makes a new one.
     */
    public boolean editMode;
    public TextInputEditText nameInput;
    public SwitchMaterial primarySwitch;
    public TextInputEditText charsPerLineInput;
    public TextInputEditText leftMarginInput;
    public TextInputEditText rightMarginInput;
    public TextInputEditText fontSizeInput;
    public AutoCompleteTextView typeDropdown;
    public AutoCompleteTextView groupDropdown;
    public SwitchMaterial defaultSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_profile);

        nameInput = findViewById(R.id.nameInput);
        primarySwitch = findViewById(R.id.primarySwitch);

        charsPerLineInput = findViewById(R.id.characterPerLineInput);
        rightMarginInput = findViewById(R.id.rightMarginInput);
        leftMarginInput = findViewById(R.id.leftMarginInput);
        fontSizeInput = findViewById(R.id.fontSizeInput);
        typeDropdown = findViewById(R.id.typeDropdown);
        groupDropdown = findViewById(R.id.groupDropdown);
        var testButton = (MaterialButton) findViewById(R.id.testButton);
        var deleteButton = (MaterialButton) findViewById(R.id.deleteButton);
        defaultSwitch = findViewById(R.id.switchdefault);

        deleteButton.setVisibility(View.GONE);
        // dropdown setup -->
        // For Item Type
        String[] itemsType = {"Default", "Brand", "Item Type"};

        ArrayAdapter<CharSequence> adapterType = new ArrayAdapter<>(PrinterProfileActivity.this, R.layout.list_item, itemsType);
        typeDropdown.setAdapter(adapterType);

        // For Group By field
        ArrayList<CharSequence> groups = new ArrayList<>(CountryCodes.COUNTRY_NAMES.values());
        ArrayAdapter<CharSequence> adapterGroup = new ArrayAdapter<>(PrinterProfileActivity.this, R.layout.list_item, groups);
        groupDropdown.setAdapter(adapterGroup);
        // <- dropdown setup


        // get passed data if there is in edit mode
        var extras = getIntent().getExtras();
        // This is the only place editMode can become true, so in edit mode the extras used below
        // are known to be non-null.
        if (extras != null) {
            editMode = extras.getBoolean(PrinterProfileActivity.EXTRA_PRINTER_EDIT);
        }

        if (editMode) {
            device = extras.getParcelable(EXTRA_SUNMI_DEVICE);
            // Without a profile there is nothing to edit, so the screen closes, and return skips
            // the rest of the setup.
            if (device == null) {
                Toast.makeText(this, getString(R.string.no_device_to_edit), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // set data
            nameInput.setText(device.getName());

            // activate delete device button
            deleteButton.setVisibility(View.VISIBLE);
        }


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // listeners
        testButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // set values
        if (device != null) {
            // Numbers are shown as stored. The type is shown by its position in the type list, so
            // type 2 shows Item Type, while 0 or a negative value shows Default.
            charsPerLineInput.setText(String.valueOf(device.getCharsPerLine()));
            leftMarginInput.setText(String.valueOf(device.getLeftMargin()));
            rightMarginInput.setText(String.valueOf(device.getRightMargin()));
            fontSizeInput.setText(String.valueOf(device.getFontSize()));
            // type
            typeDropdown.setText(device.getType() > 0 ?
                    typeDropdown.getAdapter().getItem(device.getType()).toString()
                    : typeDropdown.getAdapter().getItem(0).toString(), false);

            // group
            String groupcode = device.getGroupCode();
            // A code found in the map shows its display name; a null or unknown code falls back to
            // the Default label.
            if (groupcode != null && CountryCodes.COUNTRY_NAMES.containsKey(groupcode)
                    && CountryCodes.COUNTRY_NAMES.get(groupcode) != null) {
                var groupname = CountryCodes.COUNTRY_NAMES.get(groupcode);
                groupDropdown.setText(Objects.requireNonNull(groupname), false);
            } else {
                groupDropdown.setText("Default", false);
            }

            defaultSwitch.setChecked(device.isDefault());

            // primary setting...
            if (PrinterProfileStore.getInstance().getPrimaryProfile() != null) {
                // The switch is on only when this profile's id equals the id of the store's
                // primary profile.
                primarySwitch.setChecked(PrinterProfileStore.getInstance().getPrimaryProfile().getId().equals(device.getId()));
            } else {
                primarySwitch.setChecked(false);
            }
        } else {
            // The field is left empty so that saving falls back to 32 characters per line.
            charsPerLineInput.setText(""); // dont set a default value
            leftMarginInput.setText(String.valueOf(0));
            rightMarginInput.setText(String.valueOf(0));
            fontSizeInput.setText(String.valueOf(0));

            primarySwitch.setChecked(false);
            defaultSwitch.setChecked(false);

            // A new profile starts with both dropdowns on their first entries: Default for the
            // type, and for the group, whichever name comes first in the map's values.
            typeDropdown.setText(typeDropdown.getAdapter().getItem(0).toString(), false);
            groupDropdown.setText(groupDropdown.getAdapter().getItem(0).toString(), false);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.testButton == v.getId()) {
            // The test print gets no profile config; the callback also receives the connection it
            // belongs to.
            var connection = new SunmiPrinterHelper(this, null);
            connection.connect(new PrinterDisconnectCallback(this, connection));
        } else if (R.id.deleteButton == v.getId()) {
            var printerStore = PrinterProfileStore.getInstance();
            String profileId = device.getId();
            // Locking on the store keeps this scan and removal from interleaving with saves made
            // under the same lock.
            synchronized (printerStore) {
                for (int i = 0; i < printerStore.profiles.size(); i++) {
                    // Ids are compared ignoring case. Only the first match is removed, and then
                    // the whole list is persisted.
                    if (printerStore.profiles.get(i).getId().equalsIgnoreCase(profileId)) {
                        printerStore.profiles.remove(i);
                        printerStore.persistProfiles(printerStore.profiles);
                        break;
                    }
                }
            }

            // exit
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Add mode gets a save-only menu. Edit mode also gets a delete action, which reuses the
        // delete button's click path.
        if (!editMode) {
            getMenuInflater().inflate(R.menu.menu_save_only, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_save_delete, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_delete) {
            // Routing through onClick with the delete button means the menu item and the button
            // delete in exactly the same way.
            onClick(findViewById(R.id.deleteButton));
        } else if (itemId == R.id.action_save) {
            // update data.. or save data.!
            String profileName;
            // A blank or whitespace-only name gets a generated name based on the current count:
            // with 2 saved profiles it becomes Profile3. A non-blank name is kept with its
            // surrounding spaces.
            if (!Objects.requireNonNull(nameInput.getText()).toString().trim().isEmpty()) {
                profileName = nameInput.getText().toString();
            } else {
                profileName = "Profile" + (PrinterProfileStore.getInstance().getProfiles().size() + 1);
            }

            // 32 is the fallback for empty, non-numeric or non-positive input, so both "abc" and
            // "0" give 32.
            int ppl = 32;
            try {
                ppl = Integer.parseInt(Objects.requireNonNull(charsPerLineInput.getText()).toString());
                if (ppl <= 0) {
                    ppl = 32;
                }
            } catch (NumberFormatException ex) {
                // keep the default
            }

            // The margins and font size fall back to 0 in the same way, and negative values are
            // raised to 0, so -3 is saved as 0.
            int leftMargin = 0;
            try {
                leftMargin = Integer.parseInt(Objects.requireNonNull(leftMarginInput.getText()).toString());
                if (leftMargin <= 0) {
                    leftMargin = 0;
                }
            } catch (NumberFormatException ex) {
                // keep the default
            }

            int rightMargin = 0;
            try {
                rightMargin = Integer.parseInt(Objects.requireNonNull(rightMarginInput.getText()).toString());
                if (rightMargin <= 0) {
                    rightMargin = 0;
                }
            } catch (NumberFormatException ex) {
                // keep the default
            }

            int fontSize = 0;
            try {
                fontSize = Integer.parseInt(Objects.requireNonNull(fontSizeInput.getText()).toString());
                if (fontSize <= 0) {
                    fontSize = 0;
                }
            } catch (NumberFormatException ex) {
                // keep the default
            }

            int typeP = 0;
            // The label is matched ignoring case: Brand gives 1, Item Type gives 2, and anything
            // else gives 0. These are the same positions the dropdown is built with.
            if (typeDropdown.getText() != null && !TextUtils.isEmpty(typeDropdown.getText().toString().trim())) {
                typeP = typeDropdown.getText().toString().trim().equalsIgnoreCase("Brand") ? 1
                        : (typeDropdown.getText().toString().trim().equalsIgnoreCase("Item Type") ? 2 : 0);
            }

            String groupBy = "DEFAULT";
            // The group is found by reverse lookup: the first map entry whose value equals the
            // chosen name supplies the code. A name not in the map, such as Default, leaves the
            // group as DEFAULT.
            String groupname = Objects.requireNonNullElse(groupDropdown.getText(), "").toString().trim();

            String groupcode = "";
            for (Map.Entry<String, String> entry : CountryCodes.COUNTRY_NAMES.entrySet()) {
                if (entry.getValue().equals(groupname)) {
                    groupcode = entry.getKey();
                    break;
                }
            }

            if (!TextUtils.isEmpty(groupcode)) {
                groupBy = groupcode;
            }


            var printerStore = PrinterProfileStore.getInstance();
            // add profile id if available
            PrinterProfile profile = new PrinterProfile(editMode ? device.getId() : UUID.randomUUID().toString(), profileName, ppl, leftMargin, rightMargin, fontSize, typeP, groupBy, defaultSwitch.isChecked());

            boolean makePrimary = primarySwitch.isChecked();
            boolean status = false;
            // The preference updates and the save run under the store's lock, the same lock that
            // delete takes.
            synchronized (printerStore) {
                // drop the primary mark of this profile when it is no longer primary
                String primaryId = printerStore.preferences.getString("primary_p", null);
                // This first test does work only when this profile is the stored primary and the
                // switch is off. In that case the primary key is removed, and if that commit fails
                // nothing is saved. Example: primary_p holds this id, the switch is off and the
                // remove commits, so the profile is saved as a non-primary one.
                if (primaryId == null || !profile.getId().equals(primaryId) || makePrimary
                        || printerStore.preferences.edit().remove("primary_p").commit()) {
                    // When the switch is on, the old key is removed and this id is written. Both
                    // commits must succeed before saveProfile runs; otherwise status stays false.
                    if (!makePrimary || (printerStore.preferences.edit().remove("primary_p").commit()
                            && printerStore.preferences.edit().putString("primary_p", profile.getId()).commit())) {
                        status = printerStore.saveProfile(profile);
                    }
                }
            }
            if (!status) {
                // A false status shows an error message chosen by mode and keeps the screen open
                // so the input can be changed.
                Toast.makeText(this, editMode ? getString(R.string.machine_name_duplicate) : getString(R.string.machine_name_null_error), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, editMode ? getString(R.string.save_profile_success) : getString(R.string.add_profile_success), Toast.LENGTH_SHORT).show();
                // On success with the default switch off, the files under .XilnexPrintError are
                // deleted.
                if (!defaultSwitch.isChecked())
                    FileUtils.deleteFilesIn(getApplicationContext(), ".XilnexPrintError");
            }
            if (status) finish();
        } else {
            return super.onOptionsItemSelected(item);
        }

        // Every handled item, including home, delete and save, reports the event as consumed.
        return true;
    }
    

}
