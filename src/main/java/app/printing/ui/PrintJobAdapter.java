/*
 * Holds an in-memory list of print jobs shown as rows, and each row's button passes its job to the
 * reprint listener. addItem and removeItem keep the list in step with job files appearing and
 * vanishing. Both match jobs by unique id, which is the file name without its leading dot.
 */
package app.printing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.xilnex.printer.addon.sunmi.R;
import com.obtevia.xilnex.printing.core.job.PrintJob;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.FileUtils;

/**
 * Lists print jobs, one row each with the job's type and id and a button that hands the job to
 * the listener for a reprint.
 */
public final class PrintJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnReprintListener {
        void reprintJob(PrintJob job);
    }

    public final Context context;
    public OnReprintListener listener;
    public List<PrintJob> jobs = new ArrayList<>();

    public PrintJobAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds the job; when it is null, the job in the file named path ("." + its id) in the history
     * or error folder, as a FileObserver of either folder reports it.
     */
    public void addItem(PrintJob job, String path) {
        // Tries the history folder, then the error folder. Once a file is read into a job, the
        // null check skips the rest; a file that reads as null lets the next folder be tried.
        for (String folder : new String[]{PrintJob.LogEntry.CATEGORY_OK, PrintJob.LogEntry.CATEGORY_ERROR}) {
            File file = new File(new File(context.getFilesDir(), folder), path);
            if (job == null && file.isFile()) job = FileUtils.readPrintJobFile(file);
        }
        // If neither folder yields a job, nothing is added; a new row is appended at the end, at
        // index jobs.size() - 1.
        if (job != null) {
            jobs.add(job);
            notifyItemInserted(jobs.size() - 1);
        }
    }

    /** Removes the job; when it is null, the job whose file is named path. */
    public void removeItem(PrintJob job, String path) {
        // The file name is "." + id, so dropping the first character recovers the id; for example
        // ".a1b2" gives "a1b2".
        String id = job != null ? job.getUniqueId() : path.substring(1);
        for (int i = 0; i < jobs.size(); i++) {
            if (jobs.get(i).getUniqueId().equals(id)) {
                jobs.remove(i);
                notifyItemRemoved(i);
                // Only the first row with that id is removed; an id not in the list changes
                // nothing.
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_print_job, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PrintJob job = jobs.get(position);
        ((TextView) holder.itemView.findViewById(R.id.jobName)).setText(job.getClass().getSimpleName() + "\n" + job.getUniqueId());
        holder.itemView.findViewById(R.id.reprintButton).setOnClickListener(v -> listener.reprintJob(job));
    }
}
