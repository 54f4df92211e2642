/*
 * Foreground service that keeps a file queue of print jobs and prints them one at a time. Each
 * start moves a retried error job back into the queue and queues the job carried by the intent. It
 * then either processes the queue or, without a usable primary profile, reports a status, drops
 * that job and stops. processPendingJobs picks the oldest queued file, records its id in jobId and
 * connects a SunmiPrinterHelper whose PrintingCallback receives the job; retryJob deletes a job
 * and moves on. When the queue is empty, the printer is disconnected and the service stops.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import model.PrinterProfile;

import app.printing.PrintStatusNotifier;
import app.printing.PrintingUtil;

import app.util.FileUtils;

import app.core.PrintContext;

import com.obtevia.xilnex.printing.core.job.PrintJob;

public class PrintingService extends BasePrintingService
{



    /**
     * JOB_TAG names the queue directory under the app files dir; JOB_ERROR_TAG names the store
     * that retried error jobs are read from.
     */
    private static final String JOB_TAG = ".XilnexPrint";
    private static final String JOB_ERROR_TAG = ".XilnexPrintError";
    private static final int NOTIFICATION_ID = 10101;

    public static final int INITIAL_STATE = 0;

    public static final String SERVICE_ID = "XILNEX_PRINTING_SERVICE";


    public SunmiPrinterHelper printer;
    public PrinterProfile printerProfile;


    public final PrintContext printContext = new PrintContext();


    /**
     * Set by processPendingJobs and cleared by retryJob; while it is non-null, no new job is
     * picked.
     */
    public String jobId = null;


    /**
     * Job from the latest start; it keeps its earlier value when onStartCommand gets a null
     * intent.
     */
    public PrintJob currentJob;


    public CompositeDisposable disposables;


    @Override
    public final IBinder onBind(Intent intent)
    {
        return null;
    }


    @Override
    public final void onCreate()
    {
        super.onCreate();
        Log.d("PrintingService", "onCreate() called");
        disposables = new CompositeDisposable();
        String name = getString(R.string.sunmi_service_message);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = new NotificationChannel(SERVICE_ID, getString(R.string.sunmi_service_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getString(R.string.sunmi_service_description));


            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, SERVICE_ID);
        builder.setContentTitle(getString(R.string.sunmi_service_name));
        builder.setContentText(name);
        builder.setSmallIcon(R.drawable.ic_xilnex_24dp_white);
        builder.setOnlyAlertOnce(true);

        // Silence the notification
        builder.setSound(null);
        builder.setOngoing(true);

        Notification n = builder.build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(NOTIFICATION_ID, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
        }
        else {
            // The startForeground overload that takes a service type exists only from API 29, so
            // older versions use the two-argument form.
            startForeground(NOTIFICATION_ID, n);
        }

    }


    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d("PrintingService", "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");


        if (intent != null)
        {
            // Both extras are optional: a notification id of 0 or less cancels nothing, and a
            // missing job id skips the error-job retry.
            int errorNotificationId = intent.getIntExtra("ea.er.nn.id", 0);
            String errorJobId = intent.getStringExtra("ea.pt.jb.id");
            printerProfile = PrinterProfileStore.getInstance().getPrimaryProfile();

            if (errorNotificationId > 0)
            {
                NotificationManagerCompat.from(this).cancel(errorNotificationId);
            }


            // An error job is requeued only when the primary profile is marked default; it is
            // copied into the queue before its error copy is deleted, so an interruption between
            // the steps leaves two copies rather than none.
            if (!TextUtils.isEmpty(errorJobId) && printerProfile != null && printerProfile.isDefault())
            {
                currentJob = FileUtils.readPrintJob(getApplicationContext(), JOB_ERROR_TAG, errorJobId);
                if (currentJob != null)
                {
                    saveJob(JOB_TAG, currentJob);
                    deleteJob(JOB_ERROR_TAG, currentJob.getUniqueId());
                }
            }


            // This replaces the error job read above, so from here on currentJob is only the job
            // carried by the intent, which may be null.
            currentJob = PrintingUtil.readJobFromIntent(this, intent);

            Uri uri = intent.getData();
            // The source content is deleted once the intent has been read, before the job is
            // queued: a sender in this app hands over the queue file itself.
            if (uri != null)
            {
                getContentResolver().delete(uri, null, null);
            }

            if (currentJob != null)
            {


                // The job is queued before any profile check, so it is on disk even if a branch
                // below removes it again.
                saveJob(JOB_TAG, currentJob);
            }
        }

        // With no profiles, or no primary profile, the job is reported with a status code, removed
        // from the queue, and the service stops. Only with a primary profile is the queue
        // processed. A start that carries no job, such as a retry, reports no job id.
        String currentJobId = currentJob != null ? currentJob.getUniqueId() : null;
        if (PrinterProfileStore.getInstance().getProfiles().isEmpty())
        {
            PrintStatusNotifier.getInstance().broadcastStatus(-104, currentJobId);
            Toast.makeText(this, getString(R.string.sunmi_wait_no_printer_configured), Toast.LENGTH_SHORT).show();

        }
        else if (PrinterProfileStore.getInstance().getPrimaryProfile() == null)
        {
            PrintStatusNotifier.getInstance().broadcastStatus(-105, currentJobId);
            Toast.makeText(this, getString(R.string.sunmi_wait_no_default_printer), Toast.LENGTH_SHORT).show();

        }
        else
        {
            processPendingJobs();
            // The service keeps running while the queue is processed; processPendingJobs calls
            // stopSelf once the queue is empty.
            return START_NOT_STICKY;
        }


        // Only the job from this start is removed; other queued jobs stay on disk.
        if (currentJob != null)
            deleteJob(JOB_TAG, currentJobId);
        stopSelf();
        return START_NOT_STICKY;
    }


    @Override
    public final void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);
        Log.d("PrintingService", "onTaskRemoved: ");
        stopSelf();
    }


    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        Log.d("PrintingService", "onDestroy() called");
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
        // Disposes every subscription added to disposables during the service's life.
        disposables.dispose();
    }


    /**
     * Check for new print jobs that are waiting, trigger the printing process.
     */
    public final void processPendingJobs()
    {
        Context ctx = getApplicationContext();
        File pendingJobDir = new File(ctx.getFilesDir(), JOB_TAG);

        int pendingJobCount = 0;
        // A missing directory or a failed listing counts as zero pending jobs.
        if (pendingJobDir.exists())
        {
            File[] pendingJobs = pendingJobDir.listFiles();
            pendingJobCount = (pendingJobs != null) ? pendingJobs.length : 0;
        }


        if (pendingJobCount == 0)
        {

            // With an empty queue, a connected printer is disconnected before the service stops; a
            // disconnect failure is only logged.
            if (printer != null && printer.isConnected())
            {
                try
                {
                    printer.disconnect();
                    Log.d("PrintingService", "printer disconnected");
                }
                catch (Exception e)
                {
                    Log.d("SunmiPrinter", "An error occurred while disconnect(): " + e.getMessage());
                    e.printStackTrace();
                }
            }

            stopSelf();
            return;
        }

        // A job is already picked, so this call starts nothing; the queue moves on only after
        // jobId is cleared and processPendingJobs runs again.
        if (jobId != null)
        {
            return;
        }


        // The job id is the name of the first queued file without its leading character
        File[] queuedJobs = new File(getApplicationContext().getFilesDir(), JOB_TAG).listFiles();
        String nextJobId;
        // listFiles gives no ordering guarantee, so the queue is sorted oldest first.
        if (queuedJobs != null && queuedJobs.length > 0)
        {
            Arrays.sort(queuedJobs, Comparator.comparingLong(File::lastModified));
            // For example, an oldest file named x42 gives job id 42.
            nextJobId = queuedJobs[0].getName().substring(1);
        }
        else
        {
            nextJobId = "";
        }
        jobId = nextJobId;

        PrintJob printJob = FileUtils.readPrintJob(getApplicationContext(), JOB_TAG, nextJobId);
        if (printJob != null)
        {
            // PrinterConfig clamps the profile values, so a negative margin becomes 0;
            // printerProfile is the one loaded by the latest onStartCommand.
            PrinterConfig config = new PrinterConfig(printerProfile.getCharsPerLine(), printerProfile.getLeftMargin(), printerProfile.getRightMargin(), printerProfile.getFontSize(), printerProfile.getType(), printerProfile.getGroupCode());

            this.printer = new SunmiPrinterHelper(PrintingService.this, config);

            // Printing continues in the PrintingCallback once the helper connects; jobId stays set
            // meanwhile and blocks further picks.
            this.printer.connect(new PrintingCallback(this,printJob,config));

        }
        else
        {

            // A job that cannot be read is deleted and the next one is tried.
            retryJob(nextJobId);
        }
    }


    /**
     * Discard the job and continue with the next pending one.
     */
    public final void retryJob(String jobId)
    {
        deleteJob(JOB_TAG, jobId);
        // jobId must be cleared before recursing, or the guard in processPendingJobs would return
        // at once.
        this.jobId = null;
        // Each unreadable file in a row adds one more level of recursion.
        processPendingJobs();
    }


}
