/*
 * A singleton whose getLastKnownLocation always returns null, so callers run without a location.
 */
package io.wondrous.sns.location

import android.location.Location

/**
 * Used when no location service is available: there is never a known location.
 */
object NoopLocationManager : SnsLocationManager {

    override fun getLastKnownLocation(): Location? = null
}
