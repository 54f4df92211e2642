/*
 * Closes the print lobby from a dialog button: whichever button is pressed, it broadcasts status
 * -108 with the lobby's print job id, then finishes the lobby activity.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.content.DialogInterface;

import app.printing.PrintStatusNotifier;

public final class LobbyExitListener implements DialogInterface.OnClickListener
{
    public final PrintingLobby lobby;

    public LobbyExitListener(PrintingLobby lobby)
    {
        this.lobby = lobby;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        PrintStatusNotifier.getInstance().broadcastStatus(-108, lobby.printJob.getUniqueId());
        lobby.finish();
    }
}
