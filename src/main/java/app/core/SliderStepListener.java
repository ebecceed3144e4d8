/*
 * An even kind steps down and an odd kind steps up, so kind 4 is minus and kind 5 is plus. The
 * readout follows only through the slider's own change listener.
 */
package app.core;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratatia.miratia.ui.SearchProfileActivity;

/**
 * A height or weight picker's minus (even kind) or plus (odd kind) button: moves the slider one
 * step; its change listener updates the readout.
 */
public final class SliderStepListener implements View.OnClickListener {
    public final SearchProfileActivity activity;
    public final SeekBar seekBar;
    public final TextView readout;
    public final int kind;

    public SliderStepListener(SearchProfileActivity activity, SeekBar seekBar, TextView readout, int kind) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.readout = readout;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // ProgressBar clamps setProgress to the slider's range, so a press at either end leaves
        // the progress and the readout unchanged.
        seekBar.setProgress(seekBar.getProgress() + (kind % 2 == 0 ? -1 : 1));
    }
}
