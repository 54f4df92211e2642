// Stand-in for the Sunmi printer SDK's error type (the SDK is not served); only what the app uses.
package printerservice;

/**
 * A printer error: the service could not be bound, was lost, or refused a call.
 */
public class PrintException extends Exception {

    public PrintException(String message) {
        super(message);
    }
}
