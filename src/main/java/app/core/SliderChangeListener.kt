package app.core

import android.widget.SeekBar
import android.widget.TextView
import com.dratatia.miratia.ui.UserSearchActivity

/**
 * Readout of UserSearchActivity's height (kind 0, progress + 48 inches) or weight (kind 1,
 * progress + 100 pounds) slider, in the user's units; marks that the slider was moved.
 */
class SliderChangeListener(
    @JvmField val hasChangedProgress: BooleanArray,
    @JvmField val activity: UserSearchActivity,
    @JvmField val readout: TextView,
    @JvmField val kind: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        hasChangedProgress[0] = true
        readout.text = if (kind == 0) {
            UserFormatter.formatHeight(progress + 48, activity.usesMetricSystem)
        } else {
            UserFormatter.formatWeight(progress + 100, activity.usesMetricSystem)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
