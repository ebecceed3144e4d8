/*
 * Has no behaviour of its own; its two fields stay null until the code that makes the row assigns
 * them.
 */
package app.core;

import android.widget.TextView;

import com.dratatia.miratia.widget.ThumbnailView;

/**
 * The views of one liker row (listrow_liker), kept in the row's tag.
 */
public final class LikerRowHolder {
    public ThumbnailView thumbnail;
    public TextView name;
}
