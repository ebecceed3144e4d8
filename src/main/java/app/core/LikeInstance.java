/*
 * Has no behaviour of its own: the fields are filled once when a row is made and are reached again
 * through the tag when the row is reused.
 */
package app.core;

import android.widget.TextView;

import com.dratatia.miratia.widget.ThumbnailView;

/**
 * The views of one like row (listrow_like), kept in the row's tag.
 */
public final class LikeInstance {
    public ThumbnailView thumbnail;
    public TextView name;
    public TextView text;
    public TextView timestamp;
}
