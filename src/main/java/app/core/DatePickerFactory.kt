/*
 * Callers fill context, and optionally user, then call create for an unshown dialog whose range,
 * start day, title and button labels are already set. The caller shows it with a
 * DatePickerShowListener attached, which wires the buttons. tintPickerDividers can then recolour
 * the three spinners' dividers and leaves any divider it can't reach unchanged.
 */
package app.core

import android.app.DatePickerDialog
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.widget.NumberPicker
import com.dratatia.miratia.R
import com.miratia.api.data.user.UserDetails
import java.util.Calendar

/**
 * Builds the sign-up birthday picker (as StateHolder2.createDatePickerDialog): spinners starting on
 * the user's birthday when one is set, else today; dates from 100 years ago to now; not cancelable.
 * The OK button is wired by DatePickerShowListener once the dialog shows.
 */
class DatePickerFactory {

    var context: Context? = null
    var user: UserDetails? = null

    fun create(): DatePickerDialog {
        // context must be set first, because a null here throws NullPointerException.
        val context = context!!
        val start = Calendar.getInstance()
        // The timestamp is in seconds, so 1,000,000 becomes 1,000,000,000 ms before the calendar
        // fields are read.
        user?.birthdayTimestamp?.let { start.timeInMillis = it * 1000 }
        val dialog = DatePickerDialog(
            context, R.style.DatePickerDialogStyle, null,
            start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
        val min = Calendar.getInstance()
        // Only hour and minute are zeroed, so seconds and milliseconds keep their current values.
        min.set(Calendar.HOUR_OF_DAY, 0)
        min.set(Calendar.MINUTE, 0)
        min.add(Calendar.YEAR, -100)
        dialog.datePicker.minDate = min.timeInMillis
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.datePicker.spinnersShown = true
        dialog.datePicker.calendarViewShown = false
        // Only the buttons can close the dialog, and both handlers in DatePickerShowListener clear
        // birthdayPickerShowing.
        dialog.setCancelable(false)
        dialog.setTitle(context.getString(R.string.verify_birthday_dialog_title))
        // The null listeners only set the labels. Clicks are handled by the listeners that
        // DatePickerShowListener puts on the buttons.
        dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, context.getString(R.string.ok), null as android.content.DialogInterface.OnClickListener?)
        dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel_birthday_picker_btn), null as android.content.DialogInterface.OnClickListener?)
        return dialog
    }

    companion object {
        /** Tints the day, month and year spinners' dividers (as StateHolder2.tintPickerDividers). */
        @JvmStatic
        fun tintPickerDividers(dialog: DatePickerDialog) {
            val system = Resources.getSystem()
            for (name in arrayOf("day", "month", "year")) {
                val picker = dialog.findViewById<NumberPicker>(system.getIdentifier(name, "id", "android")) ?: continue
                try {
                    // Any failure of this reflective write is ignored, and that spinner keeps its
                    // default divider.
                    val field = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
                    field.isAccessible = true
                    field.set(picker, ColorDrawable(picker.resources.getColor(R.color.create_account_birthday_picker_divider_color)))
                    picker.invalidate()
                } catch (e: Exception) {
                }
            }
        }
    }
}
