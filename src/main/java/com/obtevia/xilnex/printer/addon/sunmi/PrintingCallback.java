package com.obtevia.xilnex.printer.addon.sunmi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import apicompat.NotificationChannelFactory;
import channelcompat.ChannelCreator;
import com.obtevia.xilnex.printing.core.job.PrintJob;
import common.DelayedJobRunnable;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jobs.PrintContext;
import json.JsonConverter;
import notification.ExpandedTextStyle;
import notification.NotificationAction;
import notification.NotificationBuilder;
import printerservice.PrintException;
import app.receipt.PrintTask;
import status.PrintStatus;
import target.PrintTarget;
import app.printing.PrintingUtil;

public final class PrintingCallback implements PrintTarget.Printable {

    public final PrintingService service;
    public final PrintJob job;
    public final PrinterConfig config;


    public PrintingCallback(PrintingService printingService, PrintJob printJobInfo, PrinterConfig printerClinetConfig) {
        service = printingService;
        job = printJobInfo;
        config = printerClinetConfig;
    }

    @Override
    public final void printJob(PrintTarget printTarget) {

        PrintingService printingService = service;
        PrintContext printContext = printingService.lock;
        PrintJob printJobInfo = job;
        PrintTask printTask = printContext.findTask(printJobInfo);
        if (printTask == null) {
            PrintStatus.report(-107, printJobInfo.getUniqueId());
            Toast.makeText(service, service.getString(2131820605), 0).show();
        } else {
            Log.d("PrintingService", "printing : printJobId = [" + printJobInfo.getUniqueId() + "]");
            Completable completable = Completable.fromAction(new SunmiPrintAction(printTask, printTarget, config, printJobInfo));
            printingService.disposables.clear();
            printingService.disposables
                    .add(completable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe());
        }
        new Handler().postDelayed(new DelayedJobRunnable(this, 3, printJobInfo), 3000L);


    }

    @Override
    public final void onPrintError(PrintException paramPrintException) {

        PrintJob printJob = job;
        PrintStatus.report(-103, printJob.getUniqueId());
        String string = service.getString(2131820846);
        if (service.printerProfile.isBroadcastEnabled()) {
            service.sendJobBroadcast(".XilnexPrintError", printJob);
        }
        Log.d("PrintingService", "printJobId: " + printJob.getUniqueId());
        JsonConverter moshi = PrintingUtil.moshi;
        NotificationManager notificationManager = (NotificationManager) service.getApplicationContext().getSystemService("notification");
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= 26 && Build.VERSION.SDK_INT >= 26) {
            NotificationChannelFactory.prepare();
            NotificationChannel channel = ChannelCreator.create(service.getApplicationContext().getString(2131820850));
            channel.setDescription(service.getApplicationContext().getString(2131820847));
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(service.getApplicationContext(), PrintingService.class);
        intent.putExtra("", 10102);
        PendingIntent pendingIntent;
        if (sdkVersion >= 23) {
            if (PrintingService.class.getName().contains("PrintingLobby")) {
                pendingIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, intent, 201326592);
            } else {
                pendingIntent = PendingIntent.getService(service.getApplicationContext(), 0, intent, 201326592);
            }
        } else if (PrintingService.class.getName().contains("PrintingLobby")) {
            pendingIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, intent, 134217728);
        } else {
            pendingIntent = PendingIntent.getService(service.getApplicationContext(), 0, intent, 134217728);
        }
        NotificationAction action = (new NotificationAction.Builder(null, service.getString(2131820679), pendingIntent, new Bundle())).build();
        NotificationBuilder builder = new NotificationBuilder(service.getApplicationContext(), "XILNEX_PRINTING_SERVICE");
        Notification notification = builder.notification;
        notification.icon = 2131165339;
        notification.when = System.currentTimeMillis();
        builder.contentTitle = NotificationBuilder.safeText(service.getApplicationContext().getString(2131820849));
        builder.contentText = NotificationBuilder.safeText(service.getApplicationContext().getString(2131820848, new Object[]{string}));
        ExpandedTextStyle textStyle = new ExpandedTextStyle();
        textStyle.text = NotificationBuilder.safeText(service.getApplicationContext().getString(2131820848, new Object[]{string}));
        if (builder.style != textStyle) {
            builder.style = textStyle;
            textStyle.setBuilder(builder);
        }
        builder.actions.add(action);
        builder.addFlag(8);
        builder.addFlag(16);
        Notification builtNotification = builder.build();
        notificationManager.notify(10102, builtNotification);
        service.retryJob(printJob.getUniqueId());

    }


}
