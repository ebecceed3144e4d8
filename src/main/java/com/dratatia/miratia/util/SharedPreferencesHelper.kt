/*
 * Reads and writes app flags and profile values in the prefs store inherited from
 * AuthenticationManager. Keys come from SharedPreferenceKeys or from literal strings. Each getter
 * gives its own default when a key is missing. Writes go through apply, so they are queued rather
 * than committed inline. shouldDisplayInterstitial combines several of these flags with AdHelper's
 * global ad switch.
 */
package com.dratatia.miratia.util

import android.content.Context

import com.dratatia.miratia.ads.AdHelper
import com.dratatia.miratia.ads.AdNetworks

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class SharedPreferencesHelper(context: Context) : AuthenticationManager(
    context
) {
    /**
     * Each constant wraps the preference name stored on disk, so changing a key string orphans
     * values saved under the old name.
     */
    enum class SharedPreferenceKeys(val key: String) {
        //AdsNetwork
        ADS_NETWORK("AdsNetwork"),

        IS_MY_FEED_ENABLED("isMyFeedEnabled"),

        //areGalleriesEnabled
        ARE_GALLERIES_ENABLED("areGalleriesEnabled"),

        //isFlashEnabled
        IS_FLASH_ENABLED("isFlashEnabled"),

        //isShoutEnabled
        IS_SHOUT_ENABLED("isShoutEnabled"),

        IS_SUPPORTER("IsSupporter"),

        //IsInterstitial
        IS_INTERSTITIAL("IsInterstitial"),
        IS_DEBUG_INTERSTITIAL("IsDebugAdInterstitial"),

        //Birthday
        BIRTHDAY("Birthday"),

        //AnnouncementShown
        ANNOUNCEMENT_SHOWN("AnnouncementShown");
    }

    /**
     * Falls back to the default network's provider when nothing is stored.
     */
    val adsNetwork: String?
        get() = prefs.getString(
            SharedPreferenceKeys.ADS_NETWORK.key,
            AdNetworks.Networks.DEFAULT_UNIT_ID.provider
        )

    val isMyFeedEnabled: Boolean
        get() = prefs.getBoolean(SharedPreferenceKeys.IS_MY_FEED_ENABLED.key, true)

    fun areGalleriesEnabled(): Boolean {
        return prefs.getBoolean(SharedPreferenceKeys.ARE_GALLERIES_ENABLED.key, true)
    }

    val isFlashEnabled: Boolean
        get() = prefs.getBoolean(SharedPreferenceKeys.IS_FLASH_ENABLED.key, true)

    val isShoutEnabled: Boolean
        get() = prefs.getBoolean(SharedPreferenceKeys.IS_SHOUT_ENABLED.key, true)

    val isAdInterstitial: Boolean
        get() = prefs.getBoolean(SharedPreferenceKeys.IS_INTERSTITIAL.key, false)

    val isDebugAdInterstitial: Boolean
        get() = prefs.getBoolean(SharedPreferenceKeys.IS_DEBUG_INTERSTITIAL.key, false)

    fun shouldDisplayInterstitial(): Boolean {
        // Ads must be enabled globally. After that, the debug flag alone is enough; otherwise the
        // user must be a non-supporter with interstitials on. For example, a supporter with debug
        // on sees one, and a supporter with debug off does not.
        return AdHelper.getInstance().areAdsEnabled() && (!isSupporter && isAdInterstitial || isDebugAdInterstitial)
    }

    /**
     * Milliseconds since the epoch, or 0 when the value is unset or could not be parsed.
     */
    val birthday: Long
        get() = prefs.getLong(SharedPreferenceKeys.BIRTHDAY.key, 0)

    /**
     * Parses MM/dd/yyyy in the default locale. Null or unparsable input stores 0, replacing any
     * earlier birthday. The formatter is lenient by default, so 13/01/2000 rolls over into January
     * 2001.
     */
    fun setBirthday(birthday: String?) {
        var time: Long = 0
        if (birthday != null) {
            val format = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            try {
                val date = format.parse(birthday)
                time = date.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        prefs.edit().putLong(SharedPreferenceKeys.BIRTHDAY.key, time).apply()
    }

    /**
     * Resets the profile flags to false and removes account and settings keys in one batch. Keys
     * such as NumLogins are kept.
     */
    fun deleteProfile() {
        prefs.edit()
            .putBoolean("AgreedToLicense", false)
            .putBoolean("SetupProfile", false)
            .remove(SharedPreferenceKeys.BIRTHDAY.key)
            .remove("AccountEmail")
            .remove("AccountAccessKey")
            .remove("LastType")
            .putBoolean("UsesMetricSystem", false)
            .remove("ShowTooltips")
            .remove("PlaySounds")
            .apply()
    }

    fun clearSavedLocation() {
        prefs.edit()
            .remove("internal.latitude")
            .remove("internal.longitude")
            .apply()
    }

    val numLogins: Int
        get() = prefs.getInt("NumLogins", 0)

    /**
     * This key is not in SharedPreferenceKeys, and it defaults to enabled.
     */
    fun areAnnouncementsEnabled(): Boolean {
        return prefs.getBoolean("areAnnouncementsEnabled", true)
    }

    val isAnnouncementShown: Boolean
        get() = prefs.getBoolean(SharedPreferenceKeys.ANNOUNCEMENT_SHOWN.key, false)

    fun setAnnouncementShown(isShown: Boolean) {
        prefs.edit().putBoolean(SharedPreferenceKeys.ANNOUNCEMENT_SHOWN.key, isShown).apply()
    }
}
