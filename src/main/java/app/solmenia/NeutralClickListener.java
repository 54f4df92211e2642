package app.solmenia;

import android.content.DialogInterface;

import app.printing.ChooserCallback;
import app.printing.PrintStatusNotifier;

/**
 * Cancel button handler; does nothing while no listener is set.
 */
public final class NeutralClickListener implements DialogInterface.OnClickListener {
    public final SolmeNiaDialog chooser;

    public NeutralClickListener(SolmeNiaDialog chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reports the same status as cancelling the dialog, then dismisses it
        if (chooser.listener != null) {
            ChooserCallback callback = (ChooserCallback) chooser.listener;
            // Same -108 status that onCancel broadcasts, so both ways out report alike.
            PrintStatusNotifier.getInstance().broadcastStatus(-108, callback.printJob.getUniqueId());
            chooser.dismiss();
        }
    }
}
