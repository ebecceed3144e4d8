/*
 * Handles a button press on an age-limit dialog of the search screen. It writes to or clears one
 * of the activity's two nullable age fields, then refreshes the matching label from whatever that
 * field now holds.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.SearchProfileActivity;

import java.util.Locale;

public final class AgeDialogListener implements DialogInterface.OnClickListener {

    /**
     * Zero edits the maximum age and its label; every other value takes the default branch, which
     * edits the minimum age.
     */
    public final int mode;
    public final SearchProfileActivity activity;
    /**
     * Read only on a positive press, with its progress added to 18, so progress 12 stores 30.
     */
    public final SeekBar bar;

    public AgeDialogListener(final SearchProfileActivity activity, final SeekBar seekBar, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.bar = seekBar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0: {
                // The label is formatted with the device's default locale, so digits follow its
                // number settings; none supplies the text for a cleared limit.
                final String none = null;
                final SearchProfileActivity activity = this.activity;
                // The positive button stores 18 plus the seek bar progress, so progress 0 means 18.
                // The negative button clears the limit to null, which leaves the label empty. Any other button keeps the value but still refreshes the label.
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        activity.maxAge = 18 + this.bar.getProgress();
                        // Only the positive branch dismisses explicitly; the other buttons reach
                        // the label update without it.
                        dialogInterface.dismiss();
                    }
                } else {
                    activity.maxAge = null;
                }
                ((TextView) activity.findViewById(R.id.search_maxAge)).setText(activity.maxAge != null ? String.format(Locale.getDefault(), "%d", activity.maxAge) : none);
                return;
            }
            // Mirror of case 0 for the minimum age and the search_minAge label.
            default: {
                final String none = null;
                final SearchProfileActivity activity = this.activity;
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        activity.minAge = 18 + this.bar.getProgress();
                        dialogInterface.dismiss();
                    }
                } else {
                    activity.minAge = null;
                }
                ((TextView) activity.findViewById(R.id.search_minAge)).setText(activity.minAge != null ? String.format(Locale.getDefault(), "%d", activity.minAge) : none);
                return;
            }
        }
    }
}
