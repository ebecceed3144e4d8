/*
 * Gson model of a user summary read from the keys UserID, Name, Thumbnail and Timestamp. Its
 * setters are private, so code outside the class can read but not change the fields. Two summaries
 * are equal when all four fields match.
 */
package app.core

import com.google.gson.annotations.SerializedName

class UserSummary {
    @SerializedName("UserID")
    var UserId: Int = 0
        private set

    @SerializedName("Name")
    var name: String? = null
        private set

    @SerializedName("Thumbnail")
    var thumbnail: String? = null
        private set

    @SerializedName("Timestamp")
    var timestamp: Float = 0f
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserSummary) {
            return false
        }
        if (this.UserId != other.UserId) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        if (this.thumbnail != other.thumbnail) {
            return false
        }
        // Float.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode below.
        return this.timestamp.compareTo(other.timestamp) == 0
    }

    override fun hashCode(): Int {
        val seed = this.UserId.hashCode() * 31
        val withName = Bits.combine(this.name, seed, 31)
        val thumbnail = this.thumbnail
        // A null thumbnail adds 0 before the running value is multiplied by 31.
        val withThumbnail = (withName + (if (thumbnail == null) 0 else thumbnail.hashCode())) * 31
        return this.timestamp.hashCode() + withThumbnail
    }

    override fun toString(): String {
        return "UserSummary(UserId=" + this.UserId + ", name=" + this.name + ", thumbnail=" + this.thumbnail + ", timestamp=" + this.timestamp + ")"
    }
}
