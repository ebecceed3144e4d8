/*
 * Holds one announcement as Gson fills it from JSON keys such as "AnnouncementID" and
 * "ShowInterval", with setters private so that other classes can only read the values. Equality
 * and hashing both use the same eight fields, so two announcements parsed from identical JSON
 * compare equal and land in the same hash bucket. The nested enum pairs constants with type
 * strings; this class never compares it against the type field.
 */
package app.core

import com.google.gson.annotations.SerializedName

class Announcement {
    @SerializedName("AnnouncementID")
    var announcementID: Int = 0
        private set

    @SerializedName("Message")
    var message: String? = null
        private set

    @SerializedName("Type")
    var type: String? = null
        private set

    @SerializedName("Url")
    var url: String? = null
        private set

    @SerializedName("Title")
    var title: String? = null
        private set

    @SerializedName("ButtonLabel")
    var buttonLabel: String? = null
        private set

    @SerializedName("Priority")
    var priority: Int = 0
        private set

    /**
     * Nullable so that a JSON payload without "ShowInterval" stays distinguishable from an
     * explicit zero interval.
     */
    @SerializedName("ShowInterval")
    var showInterval: Long? = null
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Announcement) {
            return false
        }
        val that = o
        // The fields are checked in declaration order and the first mismatch returns false; the
        // last field, showInterval, decides the result once all the others match.
        return if (announcementID != that.announcementID) {
            false
        } else if (message != that.message) {
            false
        } else if (type != that.type) {
            false
        } else if (url != that.url) {
            false
        } else if (title != that.title) {
            false
        } else if (buttonLabel != that.buttonLabel) {
            false
        } else if (priority != that.priority) {
            false
        } else {
            showInterval == that.showInterval
        }
    }

    /**
     * Uses the usual 31-multiplier fold in field order. The nullable fields hash to 0 when
     * null.
     */
    override fun hashCode(): Int {
        var result = announcementID.hashCode()
        result = (result * 0x1F + message.hashCode()) * 0x1F + type.hashCode()
        result = (result * 0x1F + url.hashCode()) * 0x1F + title.hashCode()
        // priority is added as the raw Int because an Int hashes to itself; for example, an
        // announcement whose fields are all zero or null folds to 0 at every step.
        result = ((result * 0x1F + buttonLabel.hashCode()) * 0x1F + priority) * 0x1F + showInterval.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Announcement(announcementID=")
        sb.append(this.announcementID)
        sb.append(", message=")
        sb.append(this.message)
        sb.append(", type=")
        sb.append(this.type)
        sb.append(", url=")
        sb.append(this.url)
        sb.append(", title=")
        sb.append(this.title)
        sb.append(", buttonLabel=")
        sb.append(this.buttonLabel)
        sb.append(", priority=")
        sb.append(this.priority)
        sb.append(", showInterval=")
        sb.append(this.showInterval)
        sb.append(')')

        return sb.toString()
    }

    enum class AnnouncementType(
        val type: String,
    ) {
        UPGRADE_TO_PRO("UpgradeToPro"),
        UPDATE_OS("UpdateOs")
    }
}
