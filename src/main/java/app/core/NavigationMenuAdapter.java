/*
 * Recycler adapter whose shown constructor fixes mode 1 and shows rows from a list of Viewer
 * objects. It reads a picture root and a unit choice from default preferences at construction.
 * onCreateViewHolder always inflates the viewer row layout, and onBindViewHolder always treats
 * holders and items as ViewerHolder and Viewer, whatever the mode. Each bound row gets a click
 * handler, a thumbnail URL, the name, a formatted distance and a viewed-ago line.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.viewers.FragmentHolder;
import com.miratia.api.data.Viewer;

import io.wondrous.sns.util.extensions.ViewGroupExtensionsKt;

import java.util.ArrayList;

/**
 * The constructor fixes the mode. Mode 0 lists navigation menu entries from a
 * NavigationMenuPresenter, and mode 1 lists Viewer rows. Mode 0 is in NavigationMenuAdapterRest,
 * with its own fields.
 */
public final class NavigationMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList items;
    // mode 1: the profile picture root URL
    public final Object profilePicRoot;
    // mode 1: the fragment holder passed in
    public Object fragmentHolder;
    public final int mode; // 0 or 1
    // mode 1: whether the metric system is used
    public boolean usesMetricSystem;

    @Override
    public final int getItemCount() {
        // Both branches return the list size, so the count does not depend on mode.
        switch (this.mode) {
            case 1:
                return this.items.size();
            default:
                return items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Mode 1 falls back to the RecyclerView default, NO_ID; other modes use the position as
        // the id.
        switch (this.mode) {
            case 1:
                return super.getItemId(position);
            default:
                return position;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConstraintLayout view = (ConstraintLayout) ViewGroupExtensionsKt.inflate(parent, R.layout.listrow_viewer, false);
        ViewerHolder holder = new ViewerHolder(this, view);

        return holder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewerHolder viewerHolder = (ViewerHolder) holder;
        Viewer viewer = (Viewer) items.get(position);
        NavigationMenuAdapter adapter = viewerHolder.adapter;

        // A new listener is made on each bind, so a click carries the viewer at this position even
        // after the holder is recycled.
        viewerHolder.rowView.setOnClickListener(
                new ClickDispatcher(adapter, 18, viewer)
        );

        String picRoot = (String) adapter.profilePicRoot;
        String thumbnail = viewer.getThumbnail();
        // The URL is plain concatenation: a root ending in a slash plus thumbnail a1.jpg gives
        // that root followed directly by a1.jpg.
        viewerHolder.photoView.loadImage(picRoot + thumbnail);

        String name = viewer.getName();
        viewerHolder.nameView.setText(name);

        boolean metric = adapter.usesMetricSystem;
        String desc = UserFormatter.formatDistance(viewer.getDistance(), metric);
        viewerHolder.distanceView.setText(desc);

        long viewed = (long) viewer.getTimestamp();
        String time = UserFormatter.timeAgo(viewed);
        String viewedText = "Viewed you ".concat(time);
        viewerHolder.viewedView.setText(viewedText);
    }

    public NavigationMenuAdapter(Context context, FragmentHolder bottomSheetDialogHolder) {
        super();
        mode = 1;
        fragmentHolder = bottomSheetDialogHolder;
        // Starts empty, so getItemCount is 0 until rows are added to this list.
        items = new ArrayList();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        profilePicRoot = preferences.getString("ProfilePicRoot", null);
        // Reads the same keys as AppPreferences, but only once, so later preference changes do not
        // reach this adapter. UsesMetricSystem defaults to false here but to true in
        // AppPreferences.usesMetricSystem.
        usesMetricSystem = preferences.getBoolean("UsesMetricSystem", false);
    }
}
