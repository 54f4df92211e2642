/*
 * Declares the printer-side type and the Printable callback that a task implements to be handed
 * that target.
 */
package target;

import printerservice.PrintException;

/**
 * Something a print task can print on. A Printable is told when the target is connected and
 * ready, or when connecting failed.
 */
public interface PrintTarget {

    interface Printable {

        void print(PrintTarget target);

        void onFailure(PrintException exception);
    }
}
