/*
 * Builds the app chooser. The app list from the fragment arguments fills a RecyclerView, and the
 * three buttons delegate to separate listener classes that read this fragment's dialog and
 * listener fields. The buttons start disabled when shown and are enabled once the adapter reports
 * a selection through onAppSelected. Cancelling by back press or outside touch, or by the Cancel
 * button, broadcasts status -108 for the listener's print job. Those paths cast the listener to
 * ChooserCallback, so it must be of that type.
 */
package app.solmenia;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.obtevia.xilnex.printer.addon.sunmi.R;

import applist.AppListAdapter;
import app.printing.ChooserCallback;
import app.printing.PrintStatusNotifier;

/**
 * A {@link DialogFragment} that prompts the user to pick an app to print with.
 */
public class SolmeNiaDialog extends DialogFragment
        implements AppListAdapter.AppSelectionListener {


    /**
     * Assigned in onCreateDialog; onAppSelected and DialogShowListener dereference it, so they
     * must run only after the dialog is created.
     */
    public AlertDialog dialog;
    // Callback interface for the selected app
    public interface ChooserListener {
        void onAppChosen(AppListAdapter.AppInfo appInfo, boolean isDefaultApp);
    }
    // Reference to the listener that will receive the selected app
    public ChooserListener listener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // A missing argument bundle or app list fails at creation with IllegalArgumentException
        // instead of showing an empty chooser.
        if (arguments == null || arguments.getParcelableArrayList("args_app_infos") == null) {
            throw new IllegalArgumentException(
                    "AppChooserDialog requires appInfos");
        }
        ArrayList appInfos = getArguments().getParcelableArrayList("args_app_infos");
        final View view = requireActivity().getLayoutInflater()
                .inflate(R.layout.dialog_app_chooser, null);

        final RecyclerView
                recyclerView = view.findViewById(R.id.recyclerView);
        final AppListAdapter
                adapter = new AppListAdapter(appInfos, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Print with...");
        builder.setView(view);
        // Always is the neutral button and Just Once is the positive one; DialogShowListener and
        // onAppSelected address them by these roles, so swapping roles here means changing both.
        builder.setNeutralButton("Always", new AlwaysClickListener(this, adapter));
        builder.setNegativeButton(R.string.cancel, new NeutralClickListener(this));
        builder.setPositiveButton("Just Once", new PrintAppClickListener(this, adapter));
        final AlertDialog alertDialog = builder.create();
        // Stored before the show listener is set, because that listener reaches the buttons
        // through this field.
        this.dialog = alertDialog;
        alertDialog.setOnShowListener(new DialogShowListener(this));
        return alertDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling reports -108 for the job, as the Cancel button does; with no listener set,
        // nothing is reported.
        if (this.listener != null) {
            ChooserCallback callback = (ChooserCallback) listener;
            // A listener that is not a ChooserCallback throws ClassCastException here.
            PrintStatusNotifier.getInstance().broadcastStatus(-108, callback.printJob.getUniqueId());

        }
    }

    /** A chosen app makes the Always and Just Once buttons usable. */
    @Override
    public final void onAppSelected(AppListAdapter.AppInfo appInfo) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setEnabled(true);
    }
}
