/*
 * Each emitted value is handled by kind, with owner, target and the value cast to the classes that
 * kind expects. A value of the wrong class throws ClassCastException in accept. Kinds other than 7
 * or 8 ignore the value.
 */
package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.serveralerts.ServerAlert
import io.reactivex.functions.Consumer

/**
 * The alert tray's consumers, by kind:
 * 7: owner is the Releasable, target the ConversationsFragment; a tapped alert is hidden from the
 * tray.
 * 8: owner is the AlertsAdapter, target the tray's RecyclerView; a new alert list fills the
 * adapter, and the tray shows only when it holds alerts.
 */
class ItemConsumer(val owner: Any, val kind: Int, val target: Any) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            // For kind 7 only owner and the value are used; target is not read.
            7 -> (owner as Releasable).alertSource.hide(value as ServerAlert)
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val alerts = value as List<ServerAlert>
                (owner as AlertsAdapter).setAlerts(alerts)
                (target as RecyclerView).visibility = if (alerts.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}
