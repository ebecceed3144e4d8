/*
 * Keeps a SeekBarPreference's stored value and its value label in step with the seek bar. The
 * start and stop touch callbacks set mTrackingTouch, and onProgressChanged reads it to decide
 * whether a drag commits every step or waits for release. The bar's progress starts at 0, so every
 * value adds mMin. target must be a SeekBarPreference, or every callback fails its cast.
 */
package app.core;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

/**
 * The branch of SeekBarChangeHandler for any other kind, which drives a SeekBarPreference through
 * its package-private fields; moved here unchanged, this file stays in build/excludes.txt since
 * those fields cannot be reached from app.core.
 */
public final class SeekBarChangeHandlerRest implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object target;

    public SeekBarChangeHandlerRest(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SeekBarPreference seekBarPreference = (SeekBarPreference) this.target;
        // The value is committed immediately only for user changes when updates are
        // continuous or no touch is in progress. Otherwise only the label changes.
        if (fromUser && (seekBarPreference.mUpdatesContinuously || !seekBarPreference.mTrackingTouch)) {
            int value = seekBar.getProgress() + seekBarPreference.mMin;
            // An unchanged value is not set again.
            if (value != seekBarPreference.mSeekBarValue) {
                seekBarPreference.setValueInternal(value, false);
                // After a commit, the label is not updated here.
                return;
            }
            return;
        }
        // The label adds mMin. For example, mMin 10 and progress 3 shows "13".
        int labelValue = progress + seekBarPreference.mMin;
        TextView textView = seekBarPreference.mSeekBarValueTextView;
        // Without a label view, nothing is shown.
        if (textView != null) {
            textView.setText(String.valueOf(labelValue));
            return;
        }
        return;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        ((SeekBarPreference) this.target).mTrackingTouch = true;
        return;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        SeekBarPreference seekBarPreference = (SeekBarPreference) this.target;
        // Clearing the flag first means user steps commit again as soon as the touch ends.
        seekBarPreference.mTrackingTouch = false;
        // On release, the final position is committed only if it differs from the stored
        // value.
        if (seekBar.getProgress() + seekBarPreference.mMin != seekBarPreference.mSeekBarValue) {
            int progress = seekBar.getProgress() + seekBarPreference.mMin;
            if (progress != seekBarPreference.mSeekBarValue) {
                seekBarPreference.setValueInternal(progress, false);
                return;
            }
            return;
        }
        return;
    }

}
