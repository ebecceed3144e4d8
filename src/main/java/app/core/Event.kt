/*
 * Holds one event as Gson reads it from JSON with capitalized keys, and turns its raw start and
 * end date strings into epoch milliseconds when asked. The date strings stay private, so callers
 * read startTime and endTime instead; equals, hashCode and toString cover all nine stored fields.
 */
package app.core

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Locale

class Event {
    @SerializedName("Name")
    val name: String? = null

    @SerializedName("EventID")
    val eventId: Int = 0

    @SerializedName("Location")
    val location: String? = null

    @SerializedName("StartDate")
    private val startDate: String? = null

    @SerializedName("EndDate")
    private val endDate: String? = null

    @SerializedName("Description")
    val description: String? = null

    @SerializedName("Url")
    val url: String? = null

    @SerializedName("Image")
    val image: String? = null

    @SerializedName("Attending")
    val attending: Boolean? = null

    /**
     * Parses the stored text as month/day/year on every read, giving midnight in the JVM default
     * time zone in milliseconds; a missing StartDate throws NullPointerException and any other
     * layout throws ParseException.
     */
    val startTime: Long
        get() {
            // SimpleDateFormat is not thread-safe, so each read builds its own instance and no
            // formatter state is shared.
            val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            return format.parse(startDate!!).time
        }

    val endTime: Long
        get() {
            val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            return format.parse(endDate!!).time
        }

    override fun toString(): String {
        return ("Event(eventId=" + eventId + ", name=" + name + ", location=" + location + ", startDate=" + startDate + ", endDate=" + endDate + ", image=" + image + ", description=" + description + ", url=" + url + ", attending=" + attending) + ")"
    }

    override fun hashCode(): Int {
        // Each step adds one field's hash to the running value and multiplies by 31; the inline
        // fields count null as 0.
        var result = Integer.hashCode(eventId) * 31
        result = Bits.hashString(name, result, 31)
        result = Bits.hashString(location, result, 31)
        result = Bits.hashString(startDate, result, 31)
        result = Bits.hashString(endDate, result, 31)
        result = (result + (if ((image == null)) 0 else image.hashCode())) * 31
        result = (result + (if ((description == null)) 0 else description.hashCode())) * 31
        result = (result + (if ((url == null)) 0 else url.hashCode())) * 31
        return result + (if ((attending != null)) attending.hashCode() else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Event) return false
        return (eventId == other.eventId && (name == other.name) && (location == other.location) && (startDate == other.startDate) && (endDate == other.endDate) && (image == other.image) && (description == other.description) && (url == other.url) && (attending == other.attending))
    }
}
