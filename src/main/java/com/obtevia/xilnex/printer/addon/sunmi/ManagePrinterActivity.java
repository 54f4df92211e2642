/*
 * Lists the saved printer profiles held by the PrinterProfileStore singleton and opens
 * PrinterProfileActivity to add or edit one. Adding sends only the edit flag, set to false.
 * Editing also sends the chosen profile as a parcelable extra, with the flag set to true. The list
 * is loaded in onCreate and again in onResume, so changes saved in the profile screen show on
 * return. A null list from the store is replaced by an empty one.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import adapter.PrinterProfileAdapter;
import model.PrinterProfile;

public class ManagePrinterActivity extends AppCompatActivity {

    /**
     * Kept as a field so that onResume, which runs after onCreate, can refill the same adapter.
     */
    public PrinterProfileAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_printer);

        var profilesList = (RecyclerView) findViewById(R.id.profilesList);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // setup list
        adapter = new PrinterProfileAdapter(new PrinterProfileAdapter.OnProfileClickListener() {
            @Override
            public void onAddClick() {
                Context context = ManagePrinterActivity.this;
                Intent intent = new Intent(context, PrinterProfileActivity.class);
                // With the flag false, the profile screen opens an empty form and gives the
                // profile a new random id on save.
                intent.putExtra(PrinterProfileActivity.EXTRA_PRINTER_EDIT, false);
                context.startActivity(intent);
            }

            @Override
            public void onProfileClick(PrinterProfile device) {
                Context context = ManagePrinterActivity.this;
                Intent intent = new Intent(context, PrinterProfileActivity.class);
                // The edit screen closes at once with a toast if this extra is missing, so it must
                // be sent whenever the edit flag is true.
                intent.putExtra(PrinterProfileActivity.EXTRA_SUNMI_DEVICE, device);
                intent.putExtra(PrinterProfileActivity.EXTRA_PRINTER_EDIT, true);
                context.startActivity(intent);
            }
        }, true);
        profilesList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        profilesList.setAdapter(adapter);
        profilesList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        List<PrinterProfile> profiles = PrinterProfileStore.getInstance().getProfiles();
        if (profiles == null) {
            adapter.profiles = new ArrayList<>();
        } else {
            adapter.profiles = profiles;
        }
        // The adapter's list was swapped by direct assignment, so the view must be told to redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate reports this id; finishing returns to the screen that
        // opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // refresh
        List<PrinterProfile> profiles = PrinterProfileStore.getInstance().getProfiles();
        if (profiles == null) {
            adapter.profiles = new ArrayList<>();
        } else {
            adapter.profiles = profiles;
        }
        adapter.notifyDataSetChanged();
    }
}
