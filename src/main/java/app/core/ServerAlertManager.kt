/*
 * showAlerts merges the ping's alerts into the stored list by remoteId. A received alert replaces
 * the stored one with the same id and keeps its display count, template download count, displayed
 * time and hidden flag. Stored alerts that the ping does not mention stay as they were. The merged
 * list is saved before any modal is started. expiryMillis turns expires_at into epoch
 * milliseconds.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.dratatia.miratia.manager.MiratiaWorker
import com.dratatia.miratia.serveralerts.ServerAlert
import com.dratatia.miratia.serveralerts.ServerAlertActivity
import com.dratatia.miratia.serveralerts.ServerAlertDTO
import com.google.gson.Gson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Keeps the server alerts a ping brings in the ServerAlertStore (an alert already stored keeps its
 * display state), and, when the ping may show one as a modal, opens ServerAlertActivity on the
 * highest-priority alert that asks to be shown.
 */
class ServerAlertManager {

    fun showAlerts(worker: MiratiaWorker, context: Context, isRequestToBeShownAsModal: Boolean, response: PingResponse) {
        val gson = Gson()
        val store = ServerAlertStore(worker.applicationContext, gson)
        val stored = store.loadAlerts()
        // An alert without an id is dropped, because the merge matches on the id.
        val received = response.alerts.orEmpty().mapNotNull { dto ->
            val remoteId = dto.id ?: return@mapNotNull null
            val known = stored.firstOrNull { it.remoteId == remoteId }
            ServerAlert(
                remoteId = remoteId,
                json = gson.toJson(dto),
                displayCount = known?.displayCount ?: 0,
                templateDownloadCount = known?.templateDownloadCount ?: 0,
                updatedAt = System.currentTimeMillis(),
                expiresAt = expiryMillis(dto),
                displayedAt = known?.displayedAt,
                userHidden = known?.userHidden ?: false,
                parsedDto = dto
            )
        }
        val receivedIds = received.map { it.remoteId }.toSet()
        // Stored alerts missing from the ping are kept, not removed, and expired ones are not
        // filtered here.
        val alerts = stored.filterTo(ArrayList()) { it.remoteId !in receivedIds }
        alerts.addAll(received)
        store.saveAlerts(alerts)

        if (isRequestToBeShownAsModal) {
            // Only alerts from this ping are candidates, and a missing priority counts as 0. Among
            // equal priorities, the first in the ping wins. With no candidate, no screen opens.
            val modal = received.filter { it.shouldShowModal }.maxByOrNull { it.dto.priority ?: 0 } ?: return
            val intent = Intent(context, ServerAlertActivity::class.java)
                .putExtra("server_alert_remote_id", modal.remoteId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * expires_at as epoch seconds or as a UTC date-time ("yyyy-MM-dd'T'HH:mm:ss"); an alert
     * without one does not expire.
     */
    private fun expiryMillis(dto: ServerAlertDTO): Long {
        val text = dto.expiresAt ?: return Long.MAX_VALUE
        // A plain number is read as seconds, so "120" gives 120000.
        text.toLongOrNull()?.let { return it * 1000 }
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            // Text that is neither a number nor in the date pattern is treated as never expiring,
            // and so is a null parse result.
            format.parse(text)?.time ?: Long.MAX_VALUE
        } catch (e: ParseException) {
            Long.MAX_VALUE
        }
    }
}
