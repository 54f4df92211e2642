/*
 * Reacts to the outcome of a Sunmi printer connection for one print job. When the connection is
 * ready, print looks up the job's PrintTask in the service's print context and runs a
 * SunmiPrintAction on an IO thread. When it fails or drops, onFailure broadcasts an error status,
 * posts a notification with a retry action and asks the service to retry the job. The service, job
 * and config are fixed at construction, and the action reuses them.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.obtevia.xilnex.printing.core.job.PrintJob;
import common.DelayedJobRunnable;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import printerservice.PrintException;
import app.receipt.PrintTask;
import target.PrintTarget;
import app.printing.PrintStatusNotifier;

public final class PrintingCallback implements PrintTarget.Printable {

    public final PrintingService service;
    public final PrintJob job;
    public final PrinterConfig config;


    public PrintingCallback(PrintingService service, PrintJob job, PrinterConfig config) {
        this.service = service;
        this.job = job;
        this.config = config;
    }

    @Override
    public final void print(PrintTarget printTarget) {

        // A null result means the job has no task to run. In that case status -107 is broadcast
        // against the job's id and a short error toast is shown instead of printing.
        PrintTask printTask = service.printContext.findTask(job);
        if (printTask == null) {
            PrintStatusNotifier.getInstance().broadcastStatus(-107, job.getUniqueId());
            Toast.makeText(service, service.getString(R.string.job_error), Toast.LENGTH_SHORT).show();
        } else {
            Log.d("PrintingService", "printing : printJobId = [" + job.getUniqueId() + "]");
            Completable completable = Completable.fromAction(new SunmiPrintAction(printTask, printTarget, config, job));
            // Subscriptions the service already holds are cleared before this one is added, so
            // only the latest print action stays tracked there.
            service.disposables.clear();
            service.disposables
                    .add(completable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe());
        }
        // This is scheduled on both branches, three seconds after the call. new Handler() binds to
        // the calling thread's Looper, so print must run on a thread that has one.
        new Handler().postDelayed(new DelayedJobRunnable(this, 3, job), 3000L);


    }

    @Override
    public final void onFailure(PrintException exception) {

        // Status -103 marks the failure for this job id first. The error broadcast below goes out
        // only when the service's printer profile is the default one.
        PrintStatusNotifier.getInstance().broadcastStatus(-103, job.getUniqueId());
        String reason = service.getString(R.string.sunmi_printer_error);
        if (service.printerProfile.isDefault()) {
            service.sendJobBroadcast(".XilnexPrintError", job);
        }
        Log.d("PrintingService", "printJobId: " + job.getUniqueId());
        NotificationManager notificationManager = (NotificationManager) service.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later need a channel before posting. Creating it again on each failure
        // with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PrintingService.SERVICE_ID, service.getApplicationContext().getString(R.string.sunmi_error_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(service.getApplicationContext().getString(R.string.sunmi_error_channel_description));
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(service.getApplicationContext(), PrintingService.class);
        intent.putExtra("", 10102);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, so older versions fall back to
        // FLAG_UPDATE_CURRENT alone. With that flag, a matching pending intent keeps its identity
        // but has its extras refreshed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PrintingService.class.getName().contains("PrintingLobby")) {
                pendingIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getService(service.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
        } else if (PrintingService.class.getName().contains("PrintingLobby")) {
            pendingIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getService(service.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Action action = (new NotificationCompat.Action.Builder(0, service.getString(R.string.retry), pendingIntent)).build();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service.getApplicationContext(), PrintingService.SERVICE_ID);
        builder.setSmallIcon(R.drawable.ic_xilnex_24dp_white);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(service.getApplicationContext().getString(R.string.sunmi_error_title));
        builder.setContentText(service.getApplicationContext().getString(R.string.sunmi_error_text, reason));
        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
        textStyle.bigText(service.getApplicationContext().getString(R.string.sunmi_error_text, reason));
        builder.setStyle(textStyle);
        builder.addAction(action);
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(true);
        Notification builtNotification = builder.build();
        // Id 10102 is reused, so a later failure replaces the earlier notification.
        // setOnlyAlertOnce keeps that replacement from alerting again while it is still shown.
        notificationManager.notify(10102, builtNotification);
        // The retry is requested right away, whether or not the user taps the action.
        service.retryJob(job.getUniqueId());

    }


}
