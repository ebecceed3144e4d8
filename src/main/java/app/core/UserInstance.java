/*
 * Mutable holder whose public fields keep one row's thumbnail and name views.
 */
package app.core;

import android.widget.TextView;

import com.dratatia.miratia.widget.ThumbnailView;

/**
 * The views of one follower row (listrow_follower), kept in the row's tag.
 */
public final class UserInstance {
    public ThumbnailView thumbnail;
    public TextView name;
}
