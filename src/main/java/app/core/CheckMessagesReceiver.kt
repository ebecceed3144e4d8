/*
 * Turns a broadcast into one-time background work. onReceive builds a MiratiaWorker request whose
 * input data sets the action key to ACTION_PING and hands it to WorkManager, so the ping outlives
 * the receiver's short onReceive call.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.dratatia.miratia.manager.MiratiaWorker

/**
 * MiratiaService's receiver of the CHECKMESSAGES broadcast (a push said new messages wait): pings
 * at once through MiratiaWorker's ACTION_PING, which may show a server alert as a modal.
 */
class CheckMessagesReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val request = OneTimeWorkRequestBuilder<MiratiaWorker>()
            .setInputData(workDataOf("action" to "ACTION_PING"))
            .build()
        // WorkManager is obtained from the application context, not the receiver's context. The
        // intent's contents are never read.
        WorkManager.getInstance(context.applicationContext).enqueue(request)
    }

    companion object {
        /** The unread inbox count MiratiaWorker hands on after a ping. */
        const val EXTRA_INBOX_UNREAD_COUNT = "EXTRA_INBOX_UNREAD_COUNT"
    }
}
