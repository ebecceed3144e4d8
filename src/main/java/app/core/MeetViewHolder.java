/*
 * Holds one meet row's views with no logic; every field stays null until the code inflating the
 * row assigns it.
 */
package app.core;

import android.widget.TextView;

import com.dratatia.miratia.widget.ThumbnailView;

/**
 * The views of one MeetListAdapter row (received and sent meets), kept in the row's tag.
 */
public final class MeetViewHolder {
    public ThumbnailView thumbnail;
    public TextView name;
    public TextView distance;
    public TextView forText;
    public TextView timestamp;
}
