/*
 * Each run enqueues a new one-time worker request, so a queued request is not replaced.
 * WorkManager then runs the workers off the timer's thread.
 */
package app.core

import android.app.Service
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dratatia.miratia.manager.MiratiaWorker
import java.util.TimerTask

/**
 * MiratiaService's timer task (every minute): the periodic ping, MiratiaWorker run without an
 * action (server alerts are stored, not shown as a modal).
 */
class SyncTask(private val service: Service) : TimerTask() {

    override fun run() {
        WorkManager.getInstance(service.applicationContext).enqueue(OneTimeWorkRequestBuilder<MiratiaWorker>().build())
    }
}
