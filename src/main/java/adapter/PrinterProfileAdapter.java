/*
 * Shows each profile as a row with its name and, when showAdd is set, one trailing add row; taps
 * go to the listener. Row type depends only on position: every index below profiles.size() is a
 * profile, and the index just past the end is the add row. getItemCount, getItemViewType and
 * onBindViewHolder must all agree on that split. For example, three profiles with showAdd give
 * four rows, and row 3 is the add row.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.xilnex.printer.addon.sunmi.R;

import java.util.ArrayList;
import java.util.List;

import model.PrinterProfile;

/**
 * Lists printer profiles in the given order, followed by an "add" entry when showAdd is set.
 */
public final class PrinterProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnProfileClickListener {
        void onAddClick();

        void onProfileClick(PrinterProfile device);
    }

    private static final int TYPE_PROFILE = 0;
    private static final int TYPE_ADD = 1;

    public final OnProfileClickListener listener;
    public final boolean showAdd;
    public List<PrinterProfile> profiles = new ArrayList<>();

    public PrinterProfileAdapter(OnProfileClickListener listener, boolean showAdd) {
        this.listener = listener;
        this.showAdd = showAdd;
    }

    @Override
    public int getItemCount() {
        return profiles.size() + (showAdd ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position profiles.size() can reach TYPE_ADD, and that row exists only when showAdd
        // adds the extra count.
        return position < profiles.size() ? TYPE_PROFILE : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_PROFILE ? R.layout.item_printer_profile : R.layout.item_add_profile;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Views are recycled, so each bind sets a fresh click listener that replaces the one
            // left from the row's previous item.
            holder.itemView.setOnClickListener(v -> listener.onAddClick());
            return;
        }
        PrinterProfile profile = profiles.get(position);
        ((TextView) holder.itemView.findViewById(R.id.profileName)).setText(profile.getName());
        holder.itemView.setOnClickListener(v -> listener.onProfileClick(profile));
    }
}
