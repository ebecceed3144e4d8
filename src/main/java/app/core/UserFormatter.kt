/*
 * Converts stored profile values to display text and back. Heights and weights become imperial or
 * metric labels, and parseUnitValue reads a metric label back into the stored unit. Epoch times
 * become dates or relative times, and month/day/year birthdays are parsed and turned into ages.
 * All functions are stateless @JvmStatic helpers, so Java code calls them on the class without
 * INSTANCE.
 */
package app.core

import android.content.Context
import android.text.format.DateUtils
import android.widget.TextView
import java.math.BigDecimal
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formats and parses the values the profile, search and list screens show. Heights are stored in
 * inches (the sliders run 48 to 84) and weights in pounds (100 to 600); metric display converts
 * them to centimetres and kilograms. Birthdays are US month/day/year text, e.g. "03/07/1990".
 */
object UserFormatter {

    private const val CM_PER_INCH = 2.54
    private const val KG_PER_POUND = 0.45359237
    private const val KM_PER_MILE = 1.609344

    /** Parses number text that does not fit an int or long, as Gson's lazily parsed number does. */
    @JvmStatic
    fun parseNumber(value: String): Number = BigDecimal(value)

    /** A height in inches as "180 cm" or "5' 11\""; an unset height gives empty text. */
    @JvmStatic
    fun formatHeight(inches: Int?, metric: Boolean): String {
        if (inches == null) return ""
        // Math.round of a double gives a Long. For example, 71 inches times 2.54 is 180.34, shown
        // as "180 cm"; in imperial units 71 / 12 is 5 and 71 % 12 is 11, giving 5' 11".
        return if (metric) Math.round(inches * CM_PER_INCH).toString() + " cm"
        else (inches / 12).toString() + "' " + (inches % 12) + "\""
    }

    /** A weight in pounds as "82 kg" or "180 lbs"; an unset weight gives empty text. */
    @JvmStatic
    fun formatWeight(pounds: Int?, metric: Boolean): String {
        if (pounds == null) return ""
        // For example, 180 pounds times 0.45359237 is 81.65, shown as "82 kg".
        return if (metric) Math.round(pounds * KG_PER_POUND).toString() + " kg"
        else "$pounds lbs"
    }

    /** Steps the number shown with [suffix] in [view] up or down by one and returns the new label. */
    @JvmStatic
    fun formatWithUnit(view: TextView, suffix: String, up: Boolean, down: Boolean): String {
        // Text that is not a whole number once the suffix is removed throws NumberFormatException.
        // With "180 cm" and suffix " cm", up gives "181 cm"; up and down together cancel out.
        var value = view.text.toString().replace(suffix, "").trim().toInt()
        if (up) value++
        if (down) value--
        return value.toString() + suffix
    }

    /** Reads a metric label ("180 cm" or "82 kg") back into the stored inches or pounds. */
    @JvmStatic
    fun parseUnitValue(view: TextView, suffix: String): Int {
        val value = view.text.toString().replace(suffix, "").trim().toDouble()
        // Any suffix other than cm is taken as kilograms. "180 cm" gives 180 / 2.54 = 70.87,
        // stored as 71 inches; "82 kg" gives 180.78, stored as 181 pounds.
        return Math.round(if (suffix.trim() == "cm") value / CM_PER_INCH else value / KG_PER_POUND).toInt()
    }

    /** A distance in miles as "3.2 mi", or in kilometres when [metric]; an unknown one gives empty text. */
    @JvmStatic
    fun formatDistance(miles: Float?, metric: Boolean): String {
        if (miles == null) return ""
        // The default locale picks the decimal mark, so the output may read 3,2. For example, 2
        // miles times 1.609344 is 3.22, shown as "3.2 km".
        return if (metric) String.format(Locale.getDefault(), "%.1f km", miles * KM_PER_MILE)
        else String.format(Locale.getDefault(), "%.1f mi", miles)
    }

    /** Date and time of a moment given in epoch milliseconds. */
    @JvmStatic
    fun formatTimestamp(millis: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(millis))

    /** Date of a moment given in epoch milliseconds. */
    @JvmStatic
    fun formatDate(millis: Long): String = DateFormat.getDateInstance(DateFormat.LONG).format(Date(millis))

    /** How long ago a moment given in epoch seconds was, e.g. "5 minutes ago". */
    @JvmStatic
    fun timeAgo(seconds: Long): String =
        DateUtils.getRelativeTimeSpanString(seconds * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
            .toString()

    /** How long ago a member was last active, given in epoch milliseconds, e.g. "5 minutes ago". */
    @JvmStatic
    fun formatLastActive(millis: Long): String = timeAgo(millis / 1000)

    /** Parses a month/day/year birthday; null when absent or unreadable. */
    @JvmStatic
    fun parseBirthday(birthday: String?): Date? {
        if (birthday == null) return null
        return try {
            // Parsing uses the device time zone. The parser is lenient by default, so an
            // out-of-range month such as 13 rolls into the next year instead of failing. Text
            // after a complete date is ignored.
            SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(birthday)
        } catch (e: java.text.ParseException) {
            null
        }
    }

    /** Epoch milliseconds of a month/day/year birthday; null when absent or unreadable. */
    @JvmStatic
    fun toTimestamp(birthday: String?): Long? = parseBirthday(birthday)?.time

    /** Age in whole years of someone born on [birthDate]. */
    @JvmStatic
    fun formatAge(birthDate: Date?): String {
        val born = Calendar.getInstance()
        // A null date returns empty text at once, because the elvis return leaves the whole
        // function.
        born.time = birthDate ?: return ""
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
        // The year difference drops by one until this year's birthday arrives. For someone born on
        // month 3 day 7 and checked on month 3 day 6, a difference of 34 becomes 33.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) ||
            (now.get(Calendar.MONTH) == born.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))
        ) age--
        return age.toString()
    }

    /** Age in whole years of a birthday stored as epoch milliseconds; null when none is stored (0). */
    @JvmStatic
    fun ageOf(birthMillis: Long?): String? {
        // Both null and 0 give null rather than the age of someone born at the epoch.
        if (birthMillis == null || birthMillis == 0L) return null
        return formatAge(Date(birthMillis))
    }

    /** The text of an asset file, e.g. an HTML e-mail template. */
    @JvmStatic
    fun readAsset(context: Context, name: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }
}
