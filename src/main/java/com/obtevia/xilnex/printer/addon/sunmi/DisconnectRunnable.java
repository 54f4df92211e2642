/*
 * Runnable that dispatches on kind. Only kind 5 does anything, and then target must be a
 * SunmiPrinterHelper or the cast throws.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

/**
 * Posted after the test print. Kind 5 ends the test by disconnecting the helper it was given.
 */
public final class DisconnectRunnable implements Runnable {

    public final Object owner;
    public final int kind;
    public final Object target;

    public DisconnectRunnable(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            ((SunmiPrinterHelper) target).disconnect();
        }
    }
}
