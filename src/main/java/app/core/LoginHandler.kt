/*
 * Applies a background login's answer in a fixed order. The logged-out flag is cleared first. The
 * server's location, if any, becomes the shared current location and is also saved as a
 * "lat:lon:accuracy" string. The user settings are saved last, whether or not a location came
 * back.
 */
package app.core

import android.location.Location
import com.dratatia.miratia.manager.MiratiaWorker
import com.dratatia.miratia.singleton.SharedCurrentLocation
import io.reactivex.functions.Consumer
import java.util.Locale

/**
 * Takes the session data of MiratiaWorker's background login, as BaseActivity.handleLoginResponse
 * does for a screen's: the user counts as logged in again, the location the server knows becomes
 * the current one, and the user settings are stored.
 */
class LoginHandler(private val worker: MiratiaWorker, private val prefs: PreferencesStore) : Consumer<UserSessionData> {

    override fun accept(loginResponse: UserSessionData) {
        prefs.setLoggedOut(false)
        val serverLocation = loginResponse.location
        if (serverLocation != null) {
            // The Location only carries the coordinates; its accuracy is never set, so it stays
            // 0.0 and the saved string ends in 0.000000.
            val lastLocation = Location("")
            lastLocation.longitude = serverLocation.longitude
            lastLocation.latitude = serverLocation.latitude
            SharedCurrentLocation.getInstance().location = lastLocation
            RegionLookup.lastAddress = null
            // Locale.US keeps a dot as the decimal separator whatever the device locale; for
            // example, 40.5 and -73.25 give "40.500000:-73.250000:0.000000".
            prefs.prefs.edit().putString("UserLocation", String.format(Locale.US, "%f:%f:%f",
                lastLocation.latitude, lastLocation.longitude, lastLocation.accuracy)).apply()
        }
        AppSettingsStore(worker.applicationContext, 0.toByte()).saveUserPrefs(loginResponse)
    }
}
