/*
 * Hit-tests a release against the trailing compound drawable, measured leftward from the right
 * padding edge; for example, width 300, paddingRight 16 and a 24-pixel drawable accept x of 260 or
 * more.
 */
package app.core

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 * Reports a tap on the end (right) drawable of [editText]; other touches go on to the field.
 */
abstract class EditTouchListener(@JvmField val editText: EditText) : View.OnTouchListener {

    abstract fun handleRightDrawableClick(): Boolean

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Index 2 is the right drawable, and when there is none every touch passes through to the
        // field.
        val drawable = editText.compoundDrawables[2] ?: return false
        if (event.action == MotionEvent.ACTION_UP &&
            event.x >= editText.width - editText.paddingRight - drawable.bounds.width()) {
            return handleRightDrawableClick()
        }
        return false
    }
}
