/*
 * Background WorkManager job that assembles a device report and posts it once through the shared
 * DeviceApiClient service. The report combines the lazily created, shared DeviceIdentity store, a
 * device name taken from system settings or Bluetooth, and the certificate details of this app's
 * own signatures. A successful response may return a record id, which is saved under "lcid" in
 * private preferences. Any IOException, or a non-2xx status, ends as Result.failure rather than a
 * retry. getForegroundInfoAsync builds the ongoing notification used to describe the work as a
 * foreground task.
 */
package com.obtevia.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import api.ApiService;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;

import model.AppInfo;
import model.DeviceInfo;
import model.DeviceReport;
import model.SignatureInfo;

import notifications.NotificationChannelFactory;

import util.DeviceIdentity;
import util.SignatureHelper;

import retrofit2.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceReporterWorker extends Worker {

    /**
     * Private preferences file; this class writes only the "lcid" key in it.
     */
    public final SharedPreferences prefs;

    /**
     * {@inheritDoc}
     *
     * @param appContext The application {@link Context}
     * @param workerParams Parameters to setup the internal state of this worker
     */
    public DeviceReporterWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        prefs = appContext.getSharedPreferences("com.obtevia.device", Context.MODE_PRIVATE);
    }

    // WorkManager 2.3.4 has no expedited work and does not ask for this; it is called directly.
    @NonNull
    public final ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        // The future is completed inside the callback itself, so callers get an already resolved
        // ForegroundInfo.
        return CallbackToFutureAdapter.getFuture(completer -> {
            Context ctx = getApplicationContext();
            // Notification channels exist only from API 26, so the channel is registered before
            // the notification that names a channel id is built.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = NotificationChannelFactory.create();
                NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "com.obtevia.device:reporter:cid");
            builder.setContentTitle("Device reporting service");
            builder.setContentText("Running...");
            // Zero max and progress with indeterminate set to true show a spinner rather than a
            // percentage.
            builder.setProgress(0, 0, true);
            builder.setSmallIcon(ctx.getApplicationInfo().icon);
            builder.setOnlyAlertOnce(true);
            // Together with setOnlyAlertOnce, this keeps repeated updates of the notification
            // silent.
            builder.setSound(null);
            builder.setOngoing(true);
            Notification notification = builder.build();
            // 9456 is the notification id and 0 gives no specific foreground service type.
            ForegroundInfo foregroundInfo = new ForegroundInfo(9456, notification, 0);
            return completer.set(foregroundInfo);
        });
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // buildReport runs first, so a failure inside it happens before any network call.
            DeviceReport deviceReport = buildReport();
            Gson gson = new Gson();
            // The whole report, including signature details, is logged when logging is enabled.
            DeviceApiClient.DeviceLog.log("Worker", "Sending report... " + gson.toJson(deviceReport), null);
            ApiService client = DeviceApiClient.getClient();
            // execute() blocks this background thread. Retrofit returns non-2xx responses instead
            // of throwing, so an error status is turned into a failure here.
            Response<DeviceReport> response = client.sendReport(deviceReport, 10L).execute();
            if (!response.isSuccessful()) {
                // Throwing here reuses the catch below, so an error status and a connection
                // failure end the same way.
                throw new IOException("HTTP " + response.code());
            }
            // The body may be null even on success, such as on a 204 response; the check below
            // handles that.
            DeviceReport answer = response.body();
            DeviceApiClient.DeviceLog.log("Worker", "Report sent!", null);

            // The id comes from the server's answer and is stored only when the answer, its record
            // and its id are non-null. Otherwise the previous "lcid" stays.
            if (answer != null && answer.getRecord() != null && answer.getRecord().getId() != null) {
                // apply writes asynchronously; the success result is returned without waiting for
                // the disk write.
                prefs.edit().putInt("lcid", answer.getRecord().getId()).apply();
            }

            return Result.success();
        } catch (IOException e) {
            DeviceApiClient.DeviceLog.log("Worker", "Report failed!", e);
            // failure tells WorkManager not to reschedule this run, unlike retry.
            return Result.failure();
        }
    }

    /**
     * Helper function for building report objects, that can be used by both dry/regular
     * worker implementations.
     */
    public final DeviceReport buildReport() {
        Context ctx = getApplicationContext();
        DeviceIdentity.IdentityStore identityStore;
        // Lazily creates the shared identity store
        synchronized (DeviceIdentity.lock) {
            if (DeviceIdentity.instance == null) {
                DeviceIdentity.instance = new DeviceIdentity.IdentityStore(ctx);
            }
            identityStore = DeviceIdentity.instance;
        }
        String deviceId = identityStore.deviceId;
        String deviceName = getDeviceName(ctx);
        String model = identityStore.model;
        String osVersion = identityStore.osVersion;
        int buildNumber = identityStore.buildNumber;
        // The integer build number is sent as a string, for example 42 becomes "42".
        DeviceInfo deviceInfo = new DeviceInfo(deviceId, deviceName, model, osVersion, Integer.toString(buildNumber));

        List<SignatureInfo> signatureInfos = new ArrayList<>();
        List<SignatureHelper.SignatureRecord> records = new ArrayList<>();
        PackageManager packageManager = ctx.getPackageManager();
        String packageName = ctx.getPackageName();
        PackageInfo packageInfo;
        try {
            // GET_SIGNATURES fills packageInfo.signatures with the signing certificates of this
            // app's own package.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        // Each signature is parsed as an X.509 certificate. If the factory or the parsing fails,
        // that signature is skipped and no record is produced for it.
        for (Signature signature : packageInfo.signatures) {
            ByteArrayInputStream stream = new ByteArrayInputStream(signature.toByteArray());
            CertificateFactory factory;
            try {
                factory = CertificateFactory.getInstance("X509");
            } catch (CertificateException e) {
                e.printStackTrace();
                factory = null;
            }
            if (factory != null) {
                X509Certificate certificate;
                try {
                    certificate = (X509Certificate) factory.generateCertificate(stream);
                } catch (CertificateException e) {
                    e.printStackTrace();
                    certificate = null;
                }
                if (certificate != null) {
                    String md5;
                    try {
                        // Each hash is a digest of the certificate's DER encoding. A failed hash
                        // leaves only that field null, and the record is still added.
                        md5 = SignatureHelper.encode(MessageDigest.getInstance("MD5").digest(certificate.getEncoded()));
                    } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
                        e.printStackTrace();
                        md5 = null;
                    }
                    String sha1;
                    try {
                        sha1 = SignatureHelper.encode(MessageDigest.getInstance("SHA1").digest(certificate.getEncoded()));
                    } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
                        e.printStackTrace();
                        sha1 = null;
                    }
                    String sha256;
                    try {
                        sha256 = SignatureHelper.encode(MessageDigest.getInstance("SHA256").digest(certificate.getEncoded()));
                    } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
                        e.printStackTrace();
                        sha256 = null;
                    }
                    String subject = certificate.getSubjectX500Principal().toString();
                    String issuer = certificate.getIssuerX500Principal().toString();
                    // BigInteger.toString gives the serial number in decimal.
                    String serial = certificate.getSerialNumber().toString();
                    records.add(new SignatureHelper.SignatureRecord(subject, issuer, serial, md5, sha1, sha256));
                }
            }
        }
        // The helper records are copied into SignatureInfo objects, which are then serialized
        // below.
        for (SignatureHelper.SignatureRecord record : records) {
            signatureInfos.add(new SignatureInfo(record.subject, record.issuer, record.serial, record.md5, record.sha1, record.sha256));
        }

        // The signature list travels as a JSON string inside AppInfo rather than as a nested list.
        // Install and update times are passed to Date, which treats them as milliseconds since the
        // epoch.
        AppInfo appInfo = new AppInfo(identityStore.appId, identityStore.appVersion, identityStore.installer, new Gson().toJson(signatureInfos), new Date(identityStore.installTime), new Date(identityStore.updateTime));
        return new DeviceReport(deviceInfo, appInfo);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getDeviceName(Context context) {
        String deviceName = null;
        // Settings.Global.DEVICE_NAME is available from API 25, so older devices go straight to
        // the Bluetooth fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            deviceName = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        }
        // Bluetooth is also tried when the setting exists but holds no value.
        if (deviceName == null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = null;
            if (manager != null) {
                adapter = manager.getAdapter();
            }
            // The adapter name is read only when the adapter exists and the permission is granted.
            if (adapter != null
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                deviceName = adapter.getName();
            }
        }
        // Returns null when neither source gives a name.
        return deviceName;
    }
}
