/*
 * Gson-mapped event with dates kept as text. The two computed properties turn those strings into
 * epoch milliseconds for comparison or sorting.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

data class Event(
    @SerializedName("EventID")
    val eventId: Int,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Location")
    val location: String,
    @SerializedName("StartDate")
    val startDate: String,
    @SerializedName("EndDate")
    val endDate: String,
    @SerializedName("Image")
    val image: String,
    @SerializedName("Description")
    val description: String?,
    @SerializedName("Url")
    val url: String?,
    @SerializedName("Attending")
    val attending: Boolean?
) {
    /**
     * Builds a fresh MM/dd/yyyy formatter on every read and returns midnight, in the default time
     * zone, as milliseconds. Text in any other form throws ParseException.
     */
    val startDateLong get() = SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(startDate)!!.time
    /**
     * Same parse as startDateLong, applied to endDate.
     */
    val endDateLong get() = SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(endDate)!!.time
}
