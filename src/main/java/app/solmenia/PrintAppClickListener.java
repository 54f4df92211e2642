package app.solmenia;

import android.content.DialogInterface;

import java.util.List;

import applist.AppListAdapter;
import app.printing.ChooserCallback;

/**
 * Handles the "Just Once" button: same lookup as AlwaysClickListener, but passes false as the
 * second argument to onAppChosen.
 */
public final class PrintAppClickListener implements DialogInterface.OnClickListener {
    public final SolmeNiaDialog chooser;
    public final AppListAdapter adapter;

    public PrintAppClickListener(SolmeNiaDialog chooser, AppListAdapter adapter) {
        this.chooser = chooser;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no listener set, the click does nothing.
        if (chooser.listener != null) {
            int selected = adapter.selectedPosition;
            AppListAdapter.AppInfo selectedApp;
            // A negative or too-large position yields a null app rather than an exception, so
            // onAppChosen must accept null.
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
            ((ChooserCallback) chooser.listener).onAppChosen(selectedApp, false);
        }
    }
}
