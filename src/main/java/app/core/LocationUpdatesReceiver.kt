/*
 * Turns any broadcast it is registered for into a location update request on the service; neither
 * the action nor the extras are read, so the registration alone decides what triggers it.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dratatia.miratia.manager.MiratiaService

/**
 * MiratiaService's receiver of REQUEST_LOCATION_UPDATES (sent when the device's last location
 * could not be had): the service asks for location updates.
 */
class LocationUpdatesReceiver(private val service: MiratiaService) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        service.requestLocationUpdates()
    }
}
