/*
 * Each click moves the slider by exactly one unit of progress. The two-argument constructor leaves
 * activity and readout null.
 */
package app.core

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.dratatia.miratia.ui.UserSearchActivity

/**
 * The minus (even kind) and plus (odd kind) buttons beside a slider: one step each; the slider's
 * own listener updates the readout.
 */
class SliderStepClickListener(
    @JvmField val seekBar: SeekBar,
    @JvmField val activity: UserSearchActivity?,
    @JvmField val readout: TextView?,
    @JvmField val kind: Int
) : View.OnClickListener {

    constructor(seekBar: SeekBar, kind: Int) : this(seekBar, null, null, kind)

    override fun onClick(view: View) {
        // SeekBar clamps progress to its range, so minus at 0 or plus at the maximum leaves the
        // slider where it is.
        seekBar.progress = seekBar.progress + if (kind % 2 == 0) -1 else 1
    }
}
