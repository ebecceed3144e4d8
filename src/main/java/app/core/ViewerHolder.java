/*
 * Caches a viewers-list row's child views once, when the holder is built, so binding does not look
 * them up again. It also keeps the owning adapter and the row view itself, alongside the photo,
 * name, distance and timestamp views found by id.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.widget.ThumbnailView;

/** A row of the viewers list (NavigationMenuAdapter mode 1): photo, name, distance and when the user viewed the profile. */
public final class ViewerHolder extends RecyclerView.ViewHolder {
    public final NavigationMenuAdapter adapter;
    public final View rowView;
    public final ThumbnailView photoView;
    public final TextView nameView;
    public final TextView distanceView;
    public final TextView viewedView;

    public ViewerHolder(NavigationMenuAdapter adapter, View rowView) {
        super(rowView);
        this.adapter = adapter;
        this.rowView = rowView;
        this.photoView = rowView.findViewById(R.id.viewer_image);
        this.nameView = rowView.findViewById(R.id.viewer_name);
        this.distanceView = rowView.findViewById(R.id.viewer_distance);
        this.viewedView = rowView.findViewById(R.id.viewer_timestamp);
    }
}
