/*
 * Caches one blog row's views in plain public fields, filled once when the row is made, so a
 * recycled row is rebound without searching its layout again; every field is null until then.
 */
package app.core;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatia.miratia.widget.ThumbnailView;

/**
 * The views of one BlogAdapter row (listrow_blog), kept in the row's tag.
 */
public final class BlogViewHolder {
    public LinearLayout header;
    public LinearLayout footer;
    public ThumbnailView thumbnail;
    public TextView name;
    public TextView timestamp;
    public TextView link;
    public ThumbnailView image;
    public TextView message;
    public TextView likes;
    public ImageButton deleteButton;
    public ImageButton likeButton;
    public ImageView arrow;
    public TextView watermark;
}
