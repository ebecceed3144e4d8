/*
 * Writes the slider's value as a whole-number age into the readout on every progress change,
 * whether from a touch or from code.
 */
package app.core;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Keeps an age picker's readout in step with its slider (kind 1 minimum, 2 maximum); progress 0
 * is age 18.
 */
public final class AgeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final TextView readout;

    public AgeSeekListener(int kind, TextView readout) {
        this.kind = kind;
        this.readout = readout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is shifted by 18, so progress 0 shows 18 and progress 7 shows 25. The number
        // uses the default locale's digits.
        readout.setText(String.format(Locale.getDefault(), "%d", progress + 18));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
