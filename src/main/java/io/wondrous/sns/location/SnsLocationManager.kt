package io.wondrous.sns.location

import android.location.Location

/**
 * Location related info accessible to SNS. This version only contains a single Location.
 */
interface SnsLocationManager {

    /**
     * Override point for providing the last known Location.
     */
    fun getLastKnownLocation(): Location?

    companion object {

        // Wraps a fixed location, possibly null, so callers can supply one without a platform
        // LocationManager.
        fun of(location: Location?): SnsLocationManager {
            return SingleLocationManager(location)
        }

        // Always returns the location given at construction and never refreshes it.
        private data class SingleLocationManager(private val lastKnownLocation: Location?) : SnsLocationManager {
            override fun getLastKnownLocation(): Location? =
                lastKnownLocation
        }
    }
}
