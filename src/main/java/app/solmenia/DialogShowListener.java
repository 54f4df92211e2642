/*
 * Disables the Just Once and Always buttons when the chooser dialog appears, so neither can be
 * pressed until an app is selected.
 */
package app.solmenia;

import android.content.DialogInterface;
import android.widget.Button;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final SolmeNiaDialog chooser;

    public DialogShowListener(SolmeNiaDialog chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Disable buttons initially
        Button btnOK = chooser.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // getButton returns the buttons only once the dialog is shown, which is why this runs in
        // onShow.
        btnOK.setEnabled(false);
        Button btnUse = chooser.dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        btnUse.setEnabled(false);
    }
}
