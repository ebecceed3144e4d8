/*
 * Applies a measurement dialog's button to the search screen. On the positive button, the slider
 * position plus the range's base becomes the minimum or maximum, and the readout's text goes into
 * the field. Any other button stores 0 and clears the field.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratatia.miratia.ui.SearchProfileActivity;

/**
 * A height (kind 1) or weight (kind 0) picker's buttons: "Set" stores the slider's value as the
 * minimum or maximum and shows the readout in the field; "Clear" stores 0 (no limit) and empties it.
 */
public final class MeasurementDialogListener implements DialogInterface.OnClickListener {
    public final SearchProfileActivity activity;
    public final boolean isMin;
    public final TextView readout;
    public final SeekBar seekBar;
    public final TextView field;
    public final int kind;

    public MeasurementDialogListener(SearchProfileActivity activity, boolean isMin, TextView readout, SeekBar seekBar, TextView field, int kind) {
        this.activity = activity;
        this.isMin = isMin;
        this.readout = readout;
        this.seekBar = seekBar;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean set = which == DialogInterface.BUTTON_POSITIVE;
        // Example: height progress 22 gives 22 + 48 = 70, and weight progress 60 gives 160. The
        // base is added back because the slider starts at 0.
        int value = set ? seekBar.getProgress() + (kind == 1 ? 48 : 100) : 0;
        if (kind == 1) {
            if (isMin) activity.minHeight = value; else activity.maxHeight = value;
        } else {
            if (isMin) activity.minWeight = value; else activity.maxWeight = value;
        }
        // The field takes the readout's text exactly as shown; a cleared value sets null, which
        // shows as an empty field.
        field.setText(set ? readout.getText() : null);
        dialog.dismiss();
    }
}
