// Stand-in for the Sunmi printer SDK's service connection (the SDK is not served).
package printerservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The connection the printer helper binds with. It hands on the bound printer service, or tells
 * that there is none (no binder, or the service was lost).
 */
public abstract class PrinterConnection implements ServiceConnection {

    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof SunmiPrinterService) {
            onConnected((SunmiPrinterService) service);
        } else {
            onDisconnected();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        onDisconnected();
    }
}
