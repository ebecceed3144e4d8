/*
 * Pairs a birthday string with its user summary and turns that string into epoch time.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Locale

data class Birthday(
    @SerializedName("Birthday") val birthday: String,
    @SerializedName("UserSummary") val user: User
) {
    fun getBirthdayTime(): Long {
        // Locale.US keeps parsing independent of the device locale; e.g. 03/15/1990 gives midnight
        // of that day in the default time zone, and a malformed string throws ParseException.
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        val date = sdf.parse(birthday)
        return date.time
    }
}
