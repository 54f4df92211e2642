/*
 * Runnable that dispatches on kind. Only kind 7 acts, and then target must be a
 * PrintingLobby.LobbyCallback or the cast throws.
 */
package ui;

import android.view.View;

import com.obtevia.xilnex.printer.addon.sunmi.PrintingLobby;

/**
 * A UI step of the print lobby, run on the main thread. Kind 7 is the start of a print run: the
 * retry and exit buttons left by an earlier failure are hidden again.
 */
public final class UiRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public UiRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 7) {
            PrintingLobby lobby = ((PrintingLobby.LobbyCallback) target).getLobby();
            // View visibility may only be changed on the main thread, so this runnable must be
            // posted there.
            lobby.startButton.setVisibility(View.GONE);
            lobby.exitButton.setVisibility(View.GONE);
        }
    }
}
