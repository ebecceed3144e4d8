/*
 * Converts slider progress into a height or weight and formats it for the current unit choice. It
 * then mirrors the text into the readout and, when present, into the cell.
 */
package app.core

import android.widget.SeekBar
import android.widget.TextView
import com.dratatia.miratia.ui.UserSearchActivity

/**
 * Readout of a height (kind 0, progress + 48 inches) or weight (kind 1, progress + 100 pounds)
 * slider, in the user's units, for UserSearchActivity's filters and EditProfileActivity's
 * dialogs; marks that the slider was moved and keeps the shown text in [value] when given.
 */
class SliderChangeListener(
    @JvmField val hasChangedProgress: BooleanArray,
    @JvmField val value: StateCell?,
    @JvmField val metric: () -> Boolean,
    @JvmField val readout: TextView,
    @JvmField val kind: Int
) : SeekBar.OnSeekBarChangeListener {

    /**
     * This form keeps no StateCell and reads the metric flag from the activity on every change, so
     * a unit switch shows at the next move.
     */
    constructor(hasChangedProgress: BooleanArray, activity: UserSearchActivity, readout: TextView, kind: Int) :
        this(hasChangedProgress, null, { activity.usesMetricSystem }, readout, kind)

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Set on any change, including changes made in code, since fromUser is not checked.
        hasChangedProgress[0] = true
        readout.text = if (kind == 0) {
            // Example: height progress 20 formats 68 inches, and weight progress 60 formats 160
            // pounds.
            UserFormatter.formatHeight(progress + 48, metric())
        } else {
            UserFormatter.formatWeight(progress + 100, metric())
        }
        value?.value = readout.text.toString()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
