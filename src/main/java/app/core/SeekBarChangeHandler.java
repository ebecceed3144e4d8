/*
 * Seek-bar listener that, for kinds 0 to 4, shows progress plus a fixed offset as a default-locale
 * integer in the TextView held in target. Kind 0 adds 5 and kinds 1 to 4 add 18. The touch
 * callbacks only null-check the seek bar for kinds 3 and 4, and any other kind does nothing in
 * every callback.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import java.util.Arrays;
import java.util.Locale;

/**
 * Kinds 0 to 4 write a label into a TextView target. Any other kind drives a SeekBarPreference
 * (SeekBarChangeHandlerRest).
 */
public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    /**
     * Must be a TextView for kinds 0 to 4, or the cast throws on the first progress change.
     */
    public final Object target;

    public SeekBarChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so changes made in code update the label too.
        switch (this.kind) {
            case 0:
                // Progress 0 shows 5 and progress 10 shows 15.
                String rangeText = String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(progress + 5)});
                ((TextView) this.target).setText(rangeText);
                return;
            case 1:
                // Progress 0 shows 18 and progress 7 shows 25.
                String format2 = String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(progress + 18)});
                ((TextView) this.target).setText(format2);
                return;
            case 2:
                String format3 = String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(progress + 18)});
                ((TextView) this.target).setText(format3);
                return;
            case 3:
                // Kinds 3 and 4 throw on a null seekBar, unlike kinds 0 to 2; the copyOf leaves
                // the one-element argument array as it is.
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                String maxAgeText = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(progress + 18)}, 1));
                ((TextView) this.target).setText(maxAgeText);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                String minAgeText = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(progress + 18)}, 1));
                ((TextView) this.target).setText(minAgeText);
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
        }
    }
}
