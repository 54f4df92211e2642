/*
 * Shows apps with label and icon and keeps one selected row, highlighted through the activated
 * state. A tap records the tapped row in selectedPosition, rebinds every row so only that row
 * stays activated, and then reports the app to the listener. AppInfo can be parcelled, but only
 * its label and package name survive.
 */
package applist;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.xilnex.printer.addon.sunmi.R;

import java.util.List;

/**
 * Lists the apps that can print a job; a tap selects one and tells the selection listener.
 */
public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface AppSelectionListener {
        void onAppSelected(AppInfo appInfo);
    }

    /** An app that can print: its label, icon and package. The icon is not parcelled. */
    public static final class AppInfo implements Parcelable {
        public final String label;
        public final Drawable icon;
        public final String packageName;

        public AppInfo(String label, Drawable icon, String packageName) {
            this.label = label;
            this.icon = icon;
            this.packageName = packageName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(label);
            // The icon is left out, since a Drawable is not Parcelable.
            dest.writeString(packageName);
        }

        public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
            @Override
            public AppInfo createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the two reads match the write order,
                // label first and then packageName; the icon comes back null.
                return new AppInfo(in.readString(), null, in.readString());
            }

            @Override
            public AppInfo[] newArray(int size) {
                return new AppInfo[size];
            }
        };
    }

    public final List<AppInfo> appInfos;
    public final AppSelectionListener listener;
    /**
     * -1 means no row is selected, so no row is activated until the first tap.
     */
    public int selectedPosition = -1;

    public AppListAdapter(List<AppInfo> appInfos, AppSelectionListener listener) {
        this.appInfos = appInfos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppInfo appInfo = appInfos.get(position);
        ((TextView) holder.itemView.findViewById(R.id.appLabel)).setText(appInfo.label);
        ((ImageView) holder.itemView.findViewById(R.id.appIcon)).setImageDrawable(appInfo.icon);
        holder.itemView.setActivated(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The adapter position is read at tap time, since the position captured at bind can be
            // stale after the list changes.
            selectedPosition = holder.getAdapterPosition();
            // Rebinding every row clears the activated state of the previous choice; for example,
            // tapping row 2 after row 0 deactivates row 0.
            notifyDataSetChanged();
            listener.onAppSelected(appInfo);
        });
    }
}
