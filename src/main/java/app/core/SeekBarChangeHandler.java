package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import java.util.Arrays;
import java.util.Locale;

/**
 * Kinds 0 to 4 write a label into a TextView target. Any other kind drives a SeekBarPreference.
 */
public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object target;

    public SeekBarChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 0:
                // The label is offset by 5: progress 0 shows "5".
                String format = String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(progress + 5)});
                ((TextView) this.target).setText(format);
                return;
            case 1:
                // The label is offset by 18: progress 0 shows "18", and progress 10 shows "28".
                String format2 = String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(progress + 18)});
                ((TextView) this.target).setText(format2);
                return;
            case 2:
                String format3 = String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(progress + 18)});
                ((TextView) this.target).setText(format3);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                String format4 = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(progress + 18)}, 1));
                ((TextView) this.target).setText(format4);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                String format5 = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(progress + 18)}, 1));
                ((TextView) this.target).setText(format5);
                return;
            default:
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.target;
                // The value is committed immediately only for user changes when updates are
                // continuous or no touch is in progress. Otherwise only the label changes.
                if (fromUser && (seekBarPreference.mUpdatesContinuously || !seekBarPreference.mTrackingTouch)) {
                    int value = seekBar.getProgress() + seekBarPreference.mMin;
                    // An unchanged value is not set again.
                    if (value != seekBarPreference.mSeekBarValue) {
                        seekBarPreference.setValueInternal(value, false);
                        return;
                    }
                    return;
                }
                // The label adds mMin. For example, mMin 10 and progress 3 shows "13".
                int labelValue = progress + seekBarPreference.mMin;
                TextView textView = seekBarPreference.mSeekBarValueTextView;
                if (textView != null) {
                    textView.setText(String.valueOf(labelValue));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                return;
            case 3:
            case 4:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            default:
                ((SeekBarPreference) this.target).mTrackingTouch = true;
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                return;
            case 3:
            case 4:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            default:
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.target;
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
}
