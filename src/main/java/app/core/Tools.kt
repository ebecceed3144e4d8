/*
 * Counts whole years from a birth date to the device's current date.
 */
package app.core

import java.time.LocalDate
import java.time.Period

object Tools {
    /** Whole years from [birthday] to today. */
    @JvmStatic
    fun calculateAge(birthday: LocalDate): Int = Period.between(birthday, LocalDate.now()).years
}
