/*
 * Handles the chooser's Always button. It resolves the adapter's selected position to an app entry
 * and reports that entry to the dialog's listener with the default-app flag set to true.
 */
package app.solmenia;

import android.content.DialogInterface;

import java.util.List;

import applist.AppListAdapter;
import app.printing.ChooserCallback;

/**
 * Handles the "Always" button: passes true to onAppChosen.
 */
public final class AlwaysClickListener implements DialogInterface.OnClickListener {
    public final SolmeNiaDialog chooser;
    public final AppListAdapter adapter;



    public AlwaysClickListener(SolmeNiaDialog chooser, AppListAdapter adapter) {
        this.chooser = chooser;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The position is read when the button is clicked, so it reflects the latest selection in
        // the list.
        int selected = adapter.selectedPosition;
        AppListAdapter.AppInfo selectedApp;
        // Out-of-range positions give a null app instead of an exception: with three apps, -1 or 3
        // both yield null.
        if (selected >= 0) {
            List<AppListAdapter.AppInfo> appInfos = adapter.appInfos;
            if (selected < appInfos.size()) {
                selectedApp = appInfos.get(adapter.selectedPosition);
            } else {
                selectedApp = null;
            }
        } else {
            selectedApp = null;
        }
        ((ChooserCallback) chooser.listener).onAppChosen(selectedApp, true);
    }
}
