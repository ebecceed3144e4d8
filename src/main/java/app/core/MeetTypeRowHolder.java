/*
 * Holds the row's views with no logic; the fields stay null until whoever inflates the row sets
 * them.
 */
package app.core;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * The views of one meet type row (listrow_meettype), kept in the row's tag.
 */
public final class MeetTypeRowHolder {
    public TextView description;
    public RadioButton selected;
}
