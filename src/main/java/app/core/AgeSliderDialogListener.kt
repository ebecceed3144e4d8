/*
 * Applies one button press of an age dialog to the search screen's age bound and to its filter
 * row, then closes the dialog.
 */
package app.core

import android.content.DialogInterface
import android.widget.SeekBar
import com.dratatia.miratia.ui.UserSearchActivity

/**
 * Set and Clear of UserSearchActivity's minimum (kind 0) or maximum (kind 1) age dialog: Set
 * stores progress + 18 and shows it in the row; Clear unsets the bound (0) and empties the row.
 */
class AgeSliderDialogListener(
    @JvmField val activity: UserSearchActivity,
    @JvmField val seekBar: SeekBar,
    @JvmField val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Every button other than positive counts as Clear. With progress 12, the positive button
        // stores 30.
        val age = if (which == DialogInterface.BUTTON_POSITIVE) seekBar.progress + 18 else UserSearchActivity.DEFAULT_INT
        // The unset value maps to null text, which empties the row. mainFilters may be null, and
        // then only the age field changes.
        val text = if (age == UserSearchActivity.DEFAULT_INT) null else age.toString()
        if (kind == 0) {
            activity.minAge = age
            activity.mainFilters?.setString(SearchFilterKey.MIN_AGE, text)
        } else {
            activity.maxAge = age
            activity.mainFilters?.setString(SearchFilterKey.MAX_AGE, text)
        }
        dialog.dismiss()
    }
}
