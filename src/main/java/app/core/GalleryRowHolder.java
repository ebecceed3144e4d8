/*
 * Two public mutable fields that stay null until something assigns them; the class has no
 * behaviour of its own.
 */
package app.core;

import android.widget.TextView;

import com.dratatia.miratia.widget.ThumbnailView;

/**
 * The views of one gallery row (listrow_gallerysummary), kept in the row's tag.
 */
public final class GalleryRowHolder {
    public ThumbnailView image;
    public TextView name;
}
