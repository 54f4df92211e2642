/*
 * Caches device and app identity in one shared IdentityStore, which its constructor fills from
 * Settings, Build and PackageManager. The static instance is null until a caller creates it while
 * holding lock, so two threads cannot each build one.
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's and the app's identity, read once per process; the worker creates {@link #instance}
 * under {@link #lock}.
 */
public final class DeviceIdentity {

    public static final Object lock = new Object();
    public static IdentityStore instance;

    public static final class IdentityStore {

        public String deviceId;
        public String model;
        public String osVersion;
        public int buildNumber;
        public String appId;
        public String appVersion;
        public String installer;
        public long installTime;
        public long updateTime;

        public IdentityStore(Context context) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            model = Build.MODEL;
            osVersion = Build.VERSION.RELEASE;
            // buildNumber holds the SDK API level as an int, not a build string.
            buildNumber = Build.VERSION.SDK_INT;
            appId = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            // This is null when the installing package is not known.
            installer = packageManager.getInstallerPackageName(appId);
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(appId, 0);
                appVersion = packageInfo.versionName;
                installTime = packageInfo.firstInstallTime;
                updateTime = packageInfo.lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
