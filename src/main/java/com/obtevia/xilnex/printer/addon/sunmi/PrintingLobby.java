/*
 * Runs one print job handed over by an intent. It reads the job, chooses a printer profile,
 * connects through SunmiPrinterHelper and sends the job, showing progress with an icon and a
 * status line. The profile is the store's primary one or, when none is primary, one picked from a
 * dialog. With no saved profiles or no readable job, the screen closes at once. Outcomes are
 * reported through PrintStatusNotifier.broadcastStatus with a code and the job id. The print runs
 * on an io thread in a Completable held by disposables. Closing after a print, on back, on the
 * exit button or for a missing job goes through finishAndTerminate.
 */
package com.obtevia.xilnex.printer.addon.sunmi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import adapter.PrinterProfileAdapter;
import com.obtevia.xilnex.printing.core.job.PrintJob;
import printerservice.PrintException;
import model.PrinterProfile;
import target.PrintTarget;
import app.printing.PrintStatusNotifier;
import app.printing.PrintingUtil;
import app.core.PrintContext;
import ui.UiRunnable;

public class PrintingLobby extends AppCompatActivity implements View.OnClickListener {

    /**
     * A per-activity registry, asked in print for the task that belongs to printJob.
     */
    public final PrintContext jobRegistry = new PrintContext();
    /**
     * An int extra that selects how the job is read. Both 1 and 2 read it from the intent; any
     * other value, including the default 0, leaves printJob null, and the screen then closes.
     */
    public static final String X_PRINTING_PDM_EXTRA_NAME = "com.obtevia.xilnex.printing.extra.pdm";

    /**
     * Replaced on every startPrinting call, so a retry works on a fresh helper; finishAndTerminate
     * disconnects the latest one.
     */
    public SunmiPrinterHelper connection;
    public PrintJob printJob;
    /**
     * Starts as the primary profile and is replaced by the dialog choice; startPrinting reads it.
     */
    public PrinterProfile device;
    public PrinterProfileAdapter adapter;

    public CompositeDisposable disposables;
    public AlertDialog dialog;

    public TextView statusText;
    public ImageView statusIcon;
    public Button startButton;
    public Button exitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.printer_action_bar);

        statusText = findViewById(R.id.statusText);
        statusIcon = findViewById(R.id.statusIcon);
        startButton = findViewById(R.id.btn_take_print);
        exitButton = findViewById(R.id.btn_exit);

        startButton.setVisibility(View.GONE);
        exitButton.setVisibility(View.GONE);

        startButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        device = PrinterProfileStore.getInstance().getPrimaryProfile(); // get primary at first

        // Created before any early return, so onDestroy always has something to dispose.
        disposables = new CompositeDisposable();
        adapter = new PrinterProfileAdapter(new PrinterProfileAdapter.OnProfileClickListener() {
            @Override
            public void onAddClick() {
                // no callback to trigger add device mode
            }

            @Override
            public void onProfileClick(PrinterProfile device) {
                // The picked profile is used for this run only; nothing here changes the store's
                // primary setting.
                PrintingLobby.this.device = device;
                startPrinting();
                dialog.dismiss();
            }
        }, false);


        int pdmValue = getIntent().getIntExtra(X_PRINTING_PDM_EXTRA_NAME, 0);
        switch (pdmValue) {
            case 1: {
                printJob = PrintingUtil.readJobFromIntent(this, getIntent());
                break;
            }
            case 2: {
                printJob = PrintingUtil.readJobFromIntent(this, getIntent());
                break;
            }
        }
        if (printJob == null) {
            Log.d("wb_PrintingLobby", "onCreate: printJob is null");
            // The pj_id extra is sent as the job id because there is no job object to give it.
            PrintStatusNotifier.getInstance().broadcastStatus(-110, getIntent() != null ? getIntent().getStringExtra("com.obtevia.xilnex.printing.intent.extra.pj_id") : null);
            runOnUiThread(() -> Toast.makeText(PrintingLobby.this, getString(R.string.job_error), Toast.LENGTH_SHORT).show());

            finishAndTerminate(); // terminate as no printjob can't be found
            return;
        }

        // --- check for primary printer -->
        if (PrinterProfileStore.getInstance().getProfiles().isEmpty()) {
            // With no profiles saved there is nothing to print on, so the job is reported and the
            // screen closes.
            PrintStatusNotifier.getInstance().broadcastStatus(-104, printJob.getUniqueId());
            runOnUiThread(() -> Toast.makeText(PrintingLobby.this, getString(R.string.no_printer_warning), Toast.LENGTH_SHORT).show());

            finish();
        } else if (PrinterProfileStore.getInstance().getPrimaryProfile() == null) {
            // A null parent is why the lint warning is suppressed. The list shown in the dialog
            // uses the adapter whose click handler starts printing.
            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_recycler, null);
            RecyclerView profilesList = view.findViewById(R.id.recyclerView);
            view.findViewById(R.id.progress).setVisibility(View.GONE);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                    .setTitle(getString(R.string.choose_printer))
                    .setView(view)
                    .setNegativeButton(R.string.cancel, new LobbyExitListener(this));

            // Kept in a field so that the adapter's click handler can dismiss it after starting
            // the print.
            dialog = builder.create();
            dialog.show();

            profilesList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            profilesList.setAdapter(adapter);

            List<PrinterProfile> profiles = PrinterProfileStore.getInstance().getProfiles();
            if (profiles == null) {
                adapter.profiles = new ArrayList<>();
            } else {
                adapter.profiles = profiles;
            }
            adapter.notifyDataSetChanged();
        } else {
            // <-- check for primary printer ---

            startPrinting();
        }

        // A back press is reported with its own status code and goes through finishAndTerminate
        // instead of a plain finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                PrintStatusNotifier.getInstance().broadcastStatus(-112, printJob.getUniqueId());
                finishAndTerminate();
            }
        });
    }


    public final void startPrinting() {
        // The config is built from the chosen profile's settings and is shared by the helper and
        // the print action.
        var config = new PrinterConfig(device.getCharsPerLine(), device.getLeftMargin(), device.getRightMargin(), device.getFontSize(), device.getType(), device.getGroupCode());

        statusIcon.setImageDrawable(ContextCompat.getDrawable(PrintingLobby.this, R.drawable.ic_printer_connecting));
        statusText.setText(getString(R.string.senting_x_to_printer));

        connection = new SunmiPrinterHelper(this, config);
        connection.connect(new LobbyCallback() {
            @Override
            public void print(PrintTarget printable) {
                // update statusText
                statusIcon.setImageDrawable(ContextCompat.getDrawable(PrintingLobby.this, R.drawable.ic_printer_printing));
                statusText.setText(getString(R.string.printing_in_progress));

                var jobTask = printJob != null ? jobRegistry.findTask(printJob) : null;
                // Without a task, the failure is reported and a toast shown, but the delayed close
                // below still runs.
                if (jobTask == null) {
                    PrintStatusNotifier.getInstance().broadcastStatus(-107, printJob.getUniqueId());
                    runOnUiThread(() -> Toast.makeText(PrintingLobby.this, getString(R.string.job_error), Toast.LENGTH_SHORT).show());
                } else {
                    runOnUiThread(new UiRunnable(7, this));

                    // The print action is wrapped in a Completable subscribed on the io scheduler,
                    // so the work stays off the main thread, while completion is observed on the
                    // main thread.
                    Completable action = Completable.fromAction(new SunmiPrintAction(this, jobTask, printable, config));

                    // Clearing first disposes any subscription left from an earlier attempt, so
                    // only one print run is held at a time.
                    disposables.clear();
                    disposables.add(
                            action.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe()
                    );
                }

                // close this activity after 3 sec
                new Handler().postDelayed(() -> finishAndTerminate(), 3000);
            }

            @Override
            public void onFailure(PrintException error) {
                // update statusText
                statusIcon.setImageDrawable(ContextCompat.getDrawable(PrintingLobby.this, R.drawable.ic_printer_error));
                statusText.setText(getString(R.string.printing_error));

                // After a failure the screen stays open with both buttons: start retries through
                // startPrinting, and exit reports and closes.
                startButton.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void finishAndTerminate() {
        var data = getIntent().getData();
        // The intent's data URI, when there is one, is deleted through the content resolver on
        // every call.
        if (data != null) getContentResolver().delete(data, null, null);

        // If disconnect throws, the error is logged and finish is not called, so the screen stays
        // open.
        if (connection != null && connection.isConnected()) {
            try {
                connection.disconnect();
                Log.d("wb_PrintingLobby", "finishAndTerminate: finish activity in callback");
                finish();
            } catch (Exception ex) {
                Log.d("SunmiPrinter", "An error occurred while disconnect(): " + ex.getMessage());
                ex.printStackTrace();
            }
        } else {
            Log.d("wb_PrintingLobby", "finishAndTerminate: Finish without callback as printer is NOT connected");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_take_print == v.getId()) {
            startPrinting();
        } else if (R.id.btn_exit == v.getId()) {
            // The exit button reports its own status code before closing through the shared path.
            PrintStatusNotifier.getInstance().broadcastStatus(-108, printJob.getUniqueId());
            finishAndTerminate();
        }
    }

    /**
     * The lobby's connection callback; a print run started from it reports the lobby's job.
     */
    public abstract class LobbyCallback implements PrintTarget.Printable {
        /**
         * Lets code that holds only the callback, such as the SunmiPrintAction and UiRunnable
         * built in print, reach the enclosing lobby.
         */
        public final PrintingLobby getLobby() {
            return PrintingLobby.this;
        }
    }

    /**
     * Tracks the lobby's job for the runnables that report on it.
     */
    public static final class JobTrackingHandler {
        public final PrintingLobby lobby;

        public JobTrackingHandler(PrintingLobby lobby) {
            this.lobby = lobby;
        }
    }

    /** The job is done: the lobby closes. */
    public final void onJobFinished() {
        // Uses the same closing path as the other exits, so the data URI is deleted and the
        // printer disconnected.
        finishAndTerminate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing stops a print subscription that is still running when the screen is destroyed,
        // for example after the delayed close.
        disposables.dispose();
    }
}
