package app.core

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.dratatia.miratia.manager.MiratiaWorker

/**
 * MiratiaService's receiver of REQUEST_LOCATION_UPDATES (sent when the stored location was
 * dropped): asks MiratiaWorker for the device's last location (ACTION_LOCATION).
 */
class LocationUpdatesReceiver(private val service: Service) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val request = OneTimeWorkRequestBuilder<MiratiaWorker>()
            .setInputData(workDataOf("action" to "ACTION_LOCATION"))
            .build()
        WorkManager.getInstance(service.applicationContext).enqueue(request)
    }
}
