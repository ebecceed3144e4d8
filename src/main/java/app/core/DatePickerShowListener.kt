/*
 * It is attached as the dialog's show listener because the dialog's buttons exist only once it is
 * shown. The OK handler reads the picker's year, month and day and writes them into the fragment's
 * user and form.
 */
package app.core

import android.app.DatePickerDialog
import android.content.DialogInterface
import java.util.Calendar
import java.util.Locale

/**
 * Wires the sign-up birthday picker's buttons once it shows: OK stores the picked day as the new
 * user's birthday (timestamp in seconds, ISO date) and shows it in the form; both buttons close
 * the picker.
 */
class DatePickerShowListener(
    @JvmField val dialog: DatePickerDialog,
    @JvmField val fragment: CreateAccountFragment
) : DialogInterface.OnShowListener {

    override fun onShow(d: DialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val picker = dialog.datePicker
            val day = Calendar.getInstance()
            // Clearing drops the current time of day, so the stored value is local midnight of the
            // picked day.
            day.clear()
            day.set(picker.year, picker.month, picker.dayOfMonth)
            fragment.user.birthdayTimestamp = day.timeInMillis / 1000
            // Calendar months count from 0, so month 4 is written as 05.
            fragment.user.birthday = String.format(Locale.US, "%04d-%02d-%02d", picker.year, picker.month + 1, picker.dayOfMonth)
            fragment.binding?.birthday?.setText(fragment.longDateFormat.format(day.time))
            fragment.birthdayPickerShowing = false
            dialog.dismiss()
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
            fragment.birthdayPickerShowing = false
            dialog.dismiss()
        }
    }
}
