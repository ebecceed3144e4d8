/*
 * Reads the last location from the platform passive provider, which reports fixes other providers
 * already obtained and may return null.
 */
package io.wondrous.sns.location

import android.location.Location
import android.location.LocationManager

import javax.inject.Inject

class AndroidLocationManager @Inject constructor(private val service: LocationManager) : SnsLocationManager {

    override fun getLastKnownLocation(): Location? {
        return service.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
    }
}
