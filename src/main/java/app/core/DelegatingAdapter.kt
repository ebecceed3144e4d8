/*
 * Bundles many callback interfaces into one object driven by the constructor's kind and target.
 * Each override casts target to the type it needs, so an instance works only through the interface
 * whose type matches its target, and a mismatch throws ClassCastException. Only accept and accept2
 * branch on kind.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.dratatia.miratia.ui.viewers.ViewersActivity
import com.dratatia.miratia.ui.viewers.ViewersListFragment
import java.util.concurrent.ScheduledFuture
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoSource

// Shared callback object; kind selects how target is used by each callback.
class DelegatingAdapter(val kind: Int, val target: Any?) :
    LocationCallback,
    ValueMapper,
    VideoSink,
    Acceptor,
    Consumer2,
    ValueCallback,
    Resettable,
    Dispatchable {

    /**
     * Rejects a null or empty name with IllegalArgumentException before building the helper from
     * target as Context.
     */
    override fun createDatabase(config: DatabaseConfig): SupportDatabase {
        val context = target as Context
        val callback = config.callback
        val name = config.name
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        } else {
            return LazyDatabaseHelper(context, name, callback, true, true)
        }
    }

    override fun accept(t: Any?) {
        // Kinds 0, 2 and 3 go to a CallSignalHandler, 4 and 5 to a Dispatcher, and 8 and every
        // other kind to an Emitter.
        when (kind) {
            0 -> (target as CallSignalHandler).invoke(t)
            2 -> (target as CallSignalHandler).invoke(t)
            3 -> {
                (target as CallSignalHandler).invoke(t)
            }
            4 -> {
                (target as Dispatcher).invoke(t)
            }
            5 -> {
                (target as Dispatcher).invoke(t)
            }
            8 -> {
                (target as Emitter).invoke(t)
            }
            else -> {
                (target as Emitter).invoke(t)
            }
        }
    }

    override fun apply(ps: Any): Any? {
        val t = target as CallSignalHandler
        // A result that is not a ViewState throws ClassCastException here.
        return t.invoke(ps) as ViewState
    }

    override fun resetViewers() {
        val t = target as ViewersListFragment
        t.needsLoad = false
        val host = t.activity
        (host as ViewersActivity).loadViewers()
    }

    override fun bindItem(holder: ItemViewHolder, i: Int) {
        val t = target as ViewersActivity
        val adapter = t.viewersCollectionAdapter
        holder.setTitle(adapter.titles[i])
    }

    override fun dispatchItems(): Any? {
        val t = target as ConsentDialog
        for (cache in ((t.items) as Stream)
            .filter(MultiHandler(6))) {
            (t.controller).update(cache, 1, false)
        }
        return null
    }

    override fun accept2(event: Event) {
        when (kind) {
            // Kind 11 handles target as an Intent, and 12 completes the call's completer with
            // null. Any other kind cancels target without interrupting a running task.
            11 -> VideoDevices.handleIntent(target as Intent)
            12 -> (target as PendingCall).completer.set(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Passes each frame straight on with target as the VideoSource.
     */
    override fun onFrame(frame: VideoFrame) {
        return VideoSource.c(target as VideoSource, frame)
    }
}
