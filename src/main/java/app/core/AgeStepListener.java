/*
 * Steps a seek bar by one on each click: down for odd kinds, up for even ones.
 */
package app.core;

import android.view.View;
import android.widget.SeekBar;

/**
 * An age picker's minus (kinds 1 and 3) or plus (kinds 0 and 2) button: moves the slider one
 * year; its change listener updates the readout.
 */
public final class AgeStepListener implements View.OnClickListener {
    public final SeekBar seekBar;
    public final int kind;

    public AgeStepListener(SeekBar seekBar, int kind) {
        this.seekBar = seekBar;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // SeekBar clamps setProgress to its range, so a press at either end changes nothing and no
        // change callback follows.
        seekBar.setProgress(seekBar.getProgress() + (kind % 2 == 1 ? -1 : 1));
    }
}
