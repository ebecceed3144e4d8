/*
 * Click listener that moves MeetPrefsActivity's distance slider by one step.
 */
package core;

import android.view.View;

import com.dratatia.miratia.ui.MeetPrefsActivity;

/**
 * The meet distance slider's minus (kind 0) and plus (kind 1) buttons: one mile per press; the
 * slider's change listener updates the readout.
 */
public final class SliderButtonListener implements View.OnClickListener {
    public final MeetPrefsActivity activity;
    public final int kind;

    public SliderButtonListener(MeetPrefsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 subtracts one and any other kind adds one, so progress 10 becomes 9 or 11.
        activity.rangeSeekBar.setProgress(activity.rangeSeekBar.getProgress() + (kind == 0 ? -1 : 1));
    }
}
