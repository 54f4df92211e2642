/*
 * Shows print jobs from the OK-category log and adds rows as files appear in the
 * .XilnexPrintHistory directory. On view creation it prunes that directory through FileUtils,
 * creates it if absent and loads jobs on the io scheduler. The subscribe step is bound to
 * onFetchStarted, and the result and finally steps are routed through helper objects. The finally
 * step hides the progress bar and starts the file observer; after that, only file creations change
 * the list.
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

public class PrinterHistoryFragment extends Fragment implements PrintJobAdapter.OnReprintListener {

    public FragmentActivity host;
    public Context context;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public PrintJobAdapter adapter;
    public List<PrintJob> printJobs;
    public Disposable disposable;
    /**
     * Started only in onFetchFinished, after the first load ends, and stopped in onDestroyView.
     */
    public HistoryObserver fileObserver;

    private static final String TAG = "PrinterHistoryLog";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.printer_history, container, false);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        context = requireContext();
        host = requireActivity();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progressBar = rootView.findViewById(R.id.progressBar);
        adapter = new PrintJobAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.listener = this;

        FileUtils.deleteFilesOlderThanTwoWeeks(context, ".XilnexPrintHistory");

        File dir = new File(context.getFilesDir(), ".XilnexPrintHistory");
        if (!dir.exists()) dir.mkdirs();
        fileObserver = new HistoryObserver(this, dir.getPath());

        // Loads on the io scheduler and delivers on the main thread; the disposable is kept so
        // onDestroyView() can cancel it.
        disposable = Observable.fromCallable(() -> FileUtils.listPrintJobs(context, PrintJob.LogEntry.CATEGORY_OK))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onFetchStarted)
                .doFinally(new HistoryFinallyAction(this))
                .subscribe(
                        new HistoryJobsConsumer(this),
                        error -> {
                            // Errors are only logged; doFinally still hides the spinner and starts
                            // the observer afterwards.
                            Log.e(TAG, "Error fetching print jobs", error);
                        }
                );

    }

    @Override
    public final void reprintJob(PrintJob job) {
        // Resolves a clone, so the job object held by the adapter is not the one handed to the
        // resolver.
        PrintJob clone = job.clone();
        PrinterNameResolver resolver = (PrinterNameResolver) PrintStatusNotifier.getInstance().adapters.get("__DEFAULT");
        // Throws NullPointerException before any resolution when no resolver is stored under
        // "__DEFAULT".
        Objects.requireNonNull(resolver);
        resolver.resolveName(host, clone);
        // The toast is posted to the calling thread's Looper and shows about 100 ms after
        // resolveName returns.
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
        if (fileObserver != null)
            fileObserver.stopWatching();
    }

    /**
     * Bound by method reference in doOnSubscribe, so it runs on the subscribing main thread before
     * loading; the disposable argument is unused.
     */
    void onFetchStarted(Disposable disposable) {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * This is the only place the observer starts; it is reached once per load, including when the
     * load is disposed.
     */
    void onFetchFinished() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        fileObserver.startWatching();
    }

    void onPrintJobsFetched(List<PrintJob> jobs) {
        printJobs = jobs;
        // A null list leaves printJobs null but gives the adapter a fresh empty list.
        if (jobs == null) {
            jobs = new ArrayList<>();
        }
        adapter.jobs = jobs;
    }

    /**
     * Runs on the FileObserver's thread, hence runOnUiThread. Only the CREATE bit of the event
     * mask is handled, so deleted files stay listed.
     */
    void onHistoryEvent(int event, String path) {
        if ((event & FileObserver.CREATE) != 0) {
            host.runOnUiThread(() ->
                adapter.addItem(null, path)
            );
        }
    }
}
