/*
 * Any button other than the positive one clears, so a negative and a neutral press both unset the
 * bound.
 */
package app.core

import android.content.DialogInterface
import android.widget.SeekBar
import android.widget.TextView
import com.dratatia.miratia.ui.UserSearchActivity

/**
 * Set and Clear of UserSearchActivity's height (kind 0) or weight (kind 1) dialog: Set stores the
 * slider's value (progress + 48, or + 100) as the max or min bound and shows the readout in its
 * row; Clear unsets the bound (0) and empties the row.
 */
class SliderDialogClickListener(
    @JvmField val activity: UserSearchActivity,
    @JvmField val isMax: Boolean,
    @JvmField val readout: TextView,
    @JvmField val seekBar: SeekBar,
    @JvmField val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val set = which == DialogInterface.BUTTON_POSITIVE
        // Example: a weight slider at progress 60 stores 160, and a height slider at 20 stores 68.
        val value = if (!set) UserSearchActivity.DEFAULT_INT else seekBar.progress + if (kind == 0) 48 else 100
        // The row text is copied from the readout as shown, so it carries the units the slider
        // listener last wrote. A null text empties the row.
        val text = if (set) readout.text.toString() else null
        // The activity field and the filter key both follow from the same kind and isMax pair.
        val key = if (kind == 0) {
            if (isMax) activity.maxHeight = value else activity.minHeight = value
            if (isMax) SearchFilterKey.MAX_HEIGHT else SearchFilterKey.MIN_HEIGHT
        } else {
            if (isMax) activity.maxWeight = value else activity.minWeight = value
            if (isMax) SearchFilterKey.MAX_WEIGHT else SearchFilterKey.MIN_WEIGHT
        }
        activity.mainFilters?.setString(key, text)
        dialog.dismiss()
    }
}
