/*
 * Handles the plus and minus buttons for the weight and height seek bars on SearchProfileActivity,
 * each listener bound to one bar, one label and one direction. A click moves the bar by one step
 * and then rewrites the label, either from the bar's value plus a fixed offset or from
 * UserFormatter.formatWithUnit applied to the label itself. useMetric must be non-null, since
 * every branch unboxes it.
 */
package app.core;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratatia.miratia.ui.SearchProfileActivity;

public final class WeightHeightStepListener implements View.OnClickListener {
    public final int kind;
    public final SeekBar seekBar;
    public final SearchProfileActivity activity;
    public final TextView textView;

    public WeightHeightStepListener(SearchProfileActivity searchProfileActivity, SeekBar seekBar, TextView textView, int kind) {
        this.kind = kind;
        this.activity = searchProfileActivity;
        this.seekBar = seekBar;
        this.textView = textView;
    }

    // kind: 0 = weight down, 1 = weight up, 2 = height down, otherwise height up
    @Override
    public final void onClick(View view) {
        SearchProfileActivity searchProfileActivity = this.activity;
        SeekBar seekBar = this.seekBar;
        TextView textView = this.textView;
        switch (this.kind) {
            case 0:
                // setProgress clamps to the bar's range, so at an end the value read back can
                // equal the old one.
                seekBar.setProgress(seekBar.getProgress() - 1);
                // The value label is used unless metric is on and the bar is above 0; in that case
                // formatWithUnit edits the shown kg text with flags (false, true).
                if (!searchProfileActivity.useMetric.booleanValue() || seekBar.getProgress() <= 0) {
                    // Weight is progress plus 100, so progress 49 is passed as 149 to
                    // formatWeight.
                    textView.setText(UserFormatter.formatWeight(Integer.valueOf(seekBar.getProgress() + 100), searchProfileActivity.useMetric.booleanValue()));
                    return;
                } else {
                    textView.setText(UserFormatter.formatWithUnit(textView, " kg", false, true));
                    return;
                }
            case 1:
                seekBar.setProgress(seekBar.getProgress() + 1);
                // Mirrors the decrement case, with 500 as the threshold and flags (true, false).
                if (!searchProfileActivity.useMetric.booleanValue() || seekBar.getProgress() >= 500) {
                    textView.setText(UserFormatter.formatWeight(Integer.valueOf(seekBar.getProgress() + 100), searchProfileActivity.useMetric.booleanValue()));
                    return;
                } else {
                    textView.setText(UserFormatter.formatWithUnit(textView, " kg", true, false));
                    return;
                }
            case 2:
                seekBar.setProgress(seekBar.getProgress() - 1);
                if (!searchProfileActivity.useMetric.booleanValue() || seekBar.getProgress() <= 0) {
                    // Height is progress plus 48; progress 10 is passed as 58 to formatHeight.
                    textView.setText(UserFormatter.formatHeight(Integer.valueOf(seekBar.getProgress() + 48), searchProfileActivity.useMetric.booleanValue()));
                    return;
                } else {
                    textView.setText(UserFormatter.formatWithUnit(textView, " cm", false, true));
                    return;
                }
            default:
                seekBar.setProgress(seekBar.getProgress() + 1);
                // Same pattern as the weight increment, with 36 as the height threshold and the cm
                // unit.
                if (!searchProfileActivity.useMetric.booleanValue() || seekBar.getProgress() >= 36) {
                    textView.setText(UserFormatter.formatHeight(Integer.valueOf(seekBar.getProgress() + 48), searchProfileActivity.useMetric.booleanValue()));
                    return;
                } else {
                    textView.setText(UserFormatter.formatWithUnit(textView, " cm", true, false));
                    return;
                }
        }
    }
}
