/*
 * Holds the five views of one chat row so that a reused row can be rebound without looking them up
 * again.
 */
package app.core;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one chat row (listrow_chat), kept as the row's tag by ChatAdapter.
 */
public final class ChatViewHolder {
    public LinearLayout container;
    public TextView timestamp;
    public TextView message;
    public ImageButton pic;
    public ImageButton voice;
}
