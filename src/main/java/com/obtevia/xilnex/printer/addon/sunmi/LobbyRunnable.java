/*
 * Acts on a PrintingLobby through its JobTrackingHandler: kind 0 shows a short printing-failed
 * toast, and every other kind calls the lobby's onJobFinished.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.widget.Toast;

public final class LobbyRunnable implements Runnable
{
    public final PrintingLobby.JobTrackingHandler owner;
    public final int kind;

    public LobbyRunnable(PrintingLobby.JobTrackingHandler jobTrackingHandler, int kind)
    {
        this.kind = kind;
        this.owner = jobTrackingHandler;
    }


    @Override
    public final void run()
    {
        switch (this.kind)
        {

            case 0:
            {
                Toast.makeText(this.owner.lobby, this.owner.lobby.getString(R.string.msg_printing_failed), Toast.LENGTH_SHORT).show();
                return;
            }

            // Any kind other than 0, negative values included, is treated as job completion.
            default:
            {
                this.owner.lobby.onJobFinished();
                return;
            }
        }
    }
}
