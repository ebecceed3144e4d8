/*
 * Holds the feature flags and locality lists that Gson reads from JSON under the keys named in
 * SerializedName. The setters are private, so values come from deserialization, or from the class
 * itself, and stay fixed afterwards. When a key is missing, the no-argument constructor's defaults
 * remain: false for flags and null for the string and the lists. equals, hashCode and toString all
 * cover the same eleven properties in the same order, so two instances built from equivalent JSON
 * compare and hash alike.
 */
package app.core

import com.google.gson.annotations.SerializedName
import com.miratia.api.data.login.Locality

class Features {
    @SerializedName("EnableGalleries") var enableGalleries: Boolean = false
        private set

    @SerializedName("EnableMyFeed") var enableMyFeed: Boolean = false
        private set

    @SerializedName("EnablePopupAnnouncements") var enablePopupAnnouncements: Boolean = false
        private set

    @SerializedName("EnableShoutSection") var enableShoutSection: Boolean = false
        private set

    @SerializedName("EnableGlobalBearTab") var enableGlobalBearTab: Boolean = false
        private set

    /**
     * Stays null when the JSON has no BearsDefaultTab key.
     */
    @SerializedName("BearsDefaultTab") var bearsDefaultTab: String? = null
        private set

    /**
     * Null and an empty list are different values here, and equals and hashCode treat them as
     * different.
     */
    @SerializedName("BackgroundCheckWarningLocalities") var backgroundCheckWarningLocalities: List<Locality>? = null
        private set

    @SerializedName("CcpaLocalities") var ccpaLocalities: List<Locality>? = null
        private set

    @SerializedName("EnableLicencesSection") var enableLicencesSection: Boolean = false
        private set

    @SerializedName("ForceUpgradeRequired") var forceUpgradeRequired: Boolean = false
        private set

    /**
     * The JSON key EnableShoutsToggle fills a property with a different name, showReceiveShouts,
     * and toString also prints it under that property name.
     */
    @SerializedName("EnableShoutsToggle") var showReceiveShouts: Boolean = false
        private set

    /**
     * Compares every property with ==, so the two locality lists must match element by element and
     * in order, using Locality's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Features) return false
        val that = other
        if (this.enableGalleries != that.enableGalleries) return false
        if (this.enableMyFeed != that.enableMyFeed) return false
        if (this.enablePopupAnnouncements != that.enablePopupAnnouncements) return false
        if (this.enableShoutSection != that.enableShoutSection) return false
        if (this.enableGlobalBearTab != that.enableGlobalBearTab) return false
        if (this.bearsDefaultTab != that.bearsDefaultTab) return false
        if (this.backgroundCheckWarningLocalities != that.backgroundCheckWarningLocalities) return false
        if (this.ccpaLocalities != that.ccpaLocalities) return false
        if (this.enableLicencesSection != that.enableLicencesSection) return false
        if (this.forceUpgradeRequired != that.forceUpgradeRequired) return false
        if (this.showReceiveShouts != that.showReceiveShouts) return false
        return true
    }

    /**
     * Folds the properties into the result in the same order equals checks them, so equal
     * instances get equal hashes. Each Bits.hashBoolean call takes the running value, 31 and one
     * flag. A null string or list adds 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = this.enableGalleries.hashCode()
        result = Bits.hashBoolean(Bits.hashBoolean(Bits.hashBoolean(Bits.hashBoolean(result * 31, 31, this.enableMyFeed), 31, this.enablePopupAnnouncements), 31, this.enableShoutSection), 31, this.enableGlobalBearTab)
        val defaultTab = this.bearsDefaultTab
        // Null-safe: a missing default tab adds 0, then the total is scaled by 31 so the next
        // field gets its own position.
        var hashCode = (result + (defaultTab?.hashCode() ?: 0)) * 31
        var localities = this.backgroundCheckWarningLocalities
        hashCode += (localities?.hashCode() ?: 0)
        localities = this.ccpaLocalities
        hashCode = Bits.hashBoolean(Bits.hashBoolean((hashCode * 31 + (localities?.hashCode() ?: 0)) * 31, 31, this.enableLicencesSection), 31, this.forceUpgradeRequired)
        hashCode += this.showReceiveShouts.hashCode()
        return hashCode
    }

    /**
     * The first nine labels are the JSON keys, and the last two are the property names
     * forceUpgradeRequired and showReceiveShouts.
     */
    override fun toString(): String {
        val galleries = this.enableGalleries
        val myFeed = this.enableMyFeed
        val popupAnnouncements = this.enablePopupAnnouncements
        val shoutSection = this.enableShoutSection
        val globalBearTab = this.enableGlobalBearTab
        val defaultTab = this.bearsDefaultTab
        val backgroundCheckLocalities = this.backgroundCheckWarningLocalities
        val ccpaList = this.ccpaLocalities
        val licencesSection = this.enableLicencesSection
        val forceUpgrade = this.forceUpgradeRequired
        val receiveShouts = this.showReceiveShouts
        return "Features(EnableGalleries=$galleries, EnableMyFeed=$myFeed, EnablePopupAnnouncements=$popupAnnouncements, EnableShoutSection=$shoutSection, EnableGlobalBearTab=$globalBearTab, BearsDefaultTab=$defaultTab, BackgroundCheckWarningLocalities=$backgroundCheckLocalities, CcpaLocalities=$ccpaList, EnableLicencesSection=$licencesSection, forceUpgradeRequired=$forceUpgrade, showReceiveShouts=$receiveShouts)"
    }
}
