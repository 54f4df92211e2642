/*
 * Builds the reporter's notification channel. NotificationChannel exists only from API 26, so
 * callers must check the version first, and the returned channel must still be registered with
 * NotificationManager.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelFactory {

    /** The device reporter's channel (API 26+), quiet like its notification. */
    public static NotificationChannel create() {
        return new NotificationChannel("com.obtevia.device:reporter:cid", "Device reporting service", NotificationManager.IMPORTANCE_LOW);
    }
}
