/*
 * Reformats the readout each time the slider moves and raises the shared flag changed[0], a
 * one-element array shared with whoever created the listener. Progress is offset to the real value
 * before formatting, and useMetric picks the unit.
 */
package app.core;

import android.widget.SeekBar;
import android.widget.TextView;

import com.dratatia.miratia.ui.SearchProfileActivity;

/**
 * Keeps a height (kind 0, progress 0 is 48 inches) or weight (kind 1, progress 0 is 100 pounds)
 * readout in step with its slider, in the screen's unit, and notes that the value was changed.
 */
public final class MeasurementSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SearchProfileActivity activity;
    public final boolean[] changed;
    public final TextView readout;
    public final int kind;

    public MeasurementSeekListener(SearchProfileActivity activity, boolean[] changed, TextView readout, int kind) {
        this.activity = activity;
        this.changed = changed;
        this.readout = readout;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Set on every change, including ones made in code, because fromUser is not checked.
        changed[0] = true;
        // Example: height progress 22 formats 70 inches, and weight progress 50 formats 150
        // pounds.
        readout.setText(kind == 0
                ? UserFormatter.formatHeight(progress + 48, activity.useMetric)
                : UserFormatter.formatWeight(progress + 100, activity.useMetric));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
