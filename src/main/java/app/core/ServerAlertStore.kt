/*
 * Persists ServerAlert objects as one JSON string in private SharedPreferences. All reads go
 * through loadAlerts. updateAlert and removeAlerts do a full read-modify-write under the instance
 * lock and then rewrite the whole list with a blocking commit.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dratatia.miratia.serveralerts.ServerAlert
import com.dratatia.miratia.serveralerts.ServerAlertDTO
import java.lang.reflect.Type

class ServerAlertStore(
    context: Context,
    val gson: Gson
) {
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val listType: Type = object : TypeToken<List<ServerAlert>>() {}.type

    @Synchronized
    fun loadAlerts(): List<ServerAlert> {
        // A missing key and unparseable JSON both yield an empty list instead of an exception.
        val raw = try {
            val json = prefs.getString(KEY_ALERTS, null)
            json?.let { gson.fromJson<List<ServerAlert>>(it, listType) }
        } catch (e: Exception) {
            null
        } ?: emptyList()
        // Each alert's embedded json is parsed again into parsedDto, and alerts whose json fails
        // to parse are dropped. The result is ordered by updatedAt.
        return raw.mapNotNull { alert ->
            try {
                alert.copy(parsedDto = gson.fromJson(alert.json, ServerAlertDTO::class.java))
            } catch (e: Exception) {
                null
            }
        }.sortedBy(ServerAlert::updatedAt)
    }

    @Synchronized
    fun updateAlert(remoteId: Long, transform: ServerAlert.() -> ServerAlert) {
        val current = loadAlerts()
        // Every alert with a matching remoteId is transformed. If none match, the same list is
        // written back unchanged.
        val updated = current.mapTo(ArrayList()) { alert ->
            if (alert.remoteId == remoteId) alert.transform() else alert
        }
        saveAlerts(updated)
    }

    @Synchronized
    fun removeAlerts(remoteIds: Collection<Long>) {
        // An empty id collection returns early, skipping both the load and the write.
        if (remoteIds.isEmpty()) return
        val current = loadAlerts()
        val updated = current.filterTo(ArrayList()) { it.remoteId !in remoteIds }
        saveAlerts(updated)
    }

    fun saveAlerts(alerts: ArrayList<ServerAlert>) {
        val json = gson.toJson(alerts, listType)
        prefs.edit().putString(KEY_ALERTS, json).commit()
    }

    companion object {
        private const val PREFS_NAME = "server_alerts_prefs"
        private const val KEY_ALERTS = "alerts"
    }
}
