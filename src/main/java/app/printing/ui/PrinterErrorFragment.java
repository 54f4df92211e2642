/*
 * Shows print jobs from the error log in a list and keeps it in step with the files in the
 * .XilnexPrintError directory. On view creation it prunes that directory through FileUtils,
 * creates it if absent and loads the error-category jobs on the io scheduler. Helper objects route
 * the subscribe, result and finally steps back here. The finally step hides the progress bar and
 * starts a file observer, whose create and delete events add or remove rows.
 */
package app.printing.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.xilnex.printer.addon.sunmi.R;
import com.obtevia.xilnex.printing.core.job.PrintJob;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.printing.PrinterNameResolver;
import app.printing.PrintStatusNotifier;
import app.util.FileUtils;

public class PrinterErrorFragment extends Fragment implements PrintJobAdapter.OnReprintListener {

    public FragmentActivity host;
    public Context context;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public PrintJobAdapter adapter;
    public List<PrintJob> printJobs;
    public Disposable disposable;
    /**
     * Built in onViewCreated but started only in onFetchFinished, so no file events arrive while
     * the first load runs.
     */
    public PrintErrorObserver fileObserver;

    private static final String TAG = "PrinterErrorLog";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.printer_history, container, false);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        host = requireActivity();
        context = requireContext();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progressBar = rootView.findViewById(R.id.progressBar);
        adapter = new PrintJobAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.listener = this;

        FileUtils.deleteFilesOlderThanTwoWeeks(context, ".XilnexPrintError");
        File dir = new File(context.getFilesDir(), ".XilnexPrintError");
        if (!dir.exists()) dir.mkdirs();

        fileObserver = new PrintErrorObserver(this, dir.getPath());

        // Loads on the io scheduler and delivers on the main thread; the disposable is kept so
        // onDestroyView() can cancel it.
        disposable = Observable.fromCallable(() -> FileUtils.listPrintJobs(context, PrintJob.LogEntry.CATEGORY_ERROR))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new PrinterFetchConsumer(this))
                .doFinally(new FetchFinishedAction(this))
                .subscribe(
                        new PrintJobsConsumer(this),
                        error -> {
                            // Errors are only logged. doFinally still runs afterwards, so the
                            // spinner hides and the observer starts with whatever the adapter
                            // already held.
                            Log.e(TAG, "Error fetching print jobs", error);
                        }
                );

    }

    @Override
    public final void reprintJob(PrintJob job) {
        // Looks up the resolver stored under "__DEFAULT"; requireNonNull throws
        // NullPointerException when none is stored, so nothing is resolved. The job from the
        // adapter is passed as is, not cloned.
        PrinterNameResolver resolver = (PrinterNameResolver) PrintStatusNotifier.getInstance().adapters.get("__DEFAULT");
        Objects.requireNonNull(resolver);
        resolver.resolveName(host, job);
        // new Handler() binds to the calling thread's Looper, so the toast shows on that thread
        // about 100 ms later.
        new Handler().postDelayed(() ->
                        Toast.makeText(context, "Reprint initiated", Toast.LENGTH_SHORT).show()
                , 100);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Both fields may still be null here, hence the checks.
        // Disposed first: doFinally also runs on dispose and starts the observer.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        // Stopping after disposal means an observer started by that disposal's doFinally is
        // stopped again.
        if (fileObserver != null)
            fileObserver.stopWatching();
    }

        /**
         * Runs on the thread that calls subscribe, here the main thread, before any loading
         * starts; the disposable argument is not used.
         */
        void onFetchStarted(Disposable disposable) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        /**
         * Reached once per load, after success, error or dispose, on the main thread; it is the
         * only place the observer starts.
         */
        void onFetchFinished() {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            fileObserver.startWatching();
        }

        /**
         * A null list is kept as is in printJobs, while the adapter gets a new empty list, so
         * adapter.jobs is never set to null from here.
         */
        void onPrintJobsFetched(List<PrintJob> jobs) {
            printJobs = jobs;
            if (jobs == null) {
                jobs = new ArrayList<>();
            }
            adapter.jobs = jobs;
        }

        /**
         * FileObserver calls this on its own thread, hence runOnUiThread. The event is a bit mask,
         * so each flag is tested on its own.
         */
        void onPrintErrorEvent(int event, String path) {
            if ((event & FileObserver.CREATE) != 0) {
                host.runOnUiThread(() ->
                adapter.addItem(null, path)
                );
            }
            if ((event & FileObserver.DELETE) != 0) {
                host.runOnUiThread(() -> {
                    adapter.removeItem(null, path);
                });
            }
        }
    }
