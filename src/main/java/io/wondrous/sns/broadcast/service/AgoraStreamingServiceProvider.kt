/*
 * Starts, binds, unbinds and stops a BroadcastService for an Activity through one intent built at
 * construction. The ServiceConnection hands the connected service to the bound receiver and keeps
 * it so stop can end it directly; unbind acts only after a bind that succeeded.
 */
package io.wondrous.sns.broadcast.service

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.BroadcastUtils

private const val TAG: String = "AgoraServiceProvider"

internal class AgoraStreamingServiceProvider(
    private val activity: Activity,
    private val isDebugging: Boolean,
    appId: String
) : StreamingServiceProvider {

    private val intent: Intent = BroadcastService.createIntent(activity, appId)
    private var receiver: StreamingServiceReceiver? = null
    private var service: BroadcastService? = null
    private var isBound: Boolean = false

    init {
        if (isDebugging) {
            BroadcastUtils.enableDebugging(true)
        }
    }

    override fun start(): StreamingServiceProvider {
        activity.startService(intent)
        return this
    }

    override fun bind(receiver: StreamingServiceReceiver): StreamingServiceProvider {
        this.receiver = receiver
        // A false result means no connection will arrive, so a later unbind does nothing.
        isBound = activity.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        return this
    }

    override fun unbind(): StreamingServiceProvider {
        if (isBound) {
            try {
                // Cleared before the call, so a throwing unbindService still leaves the provider
                // unbound and a repeated unbind does nothing.
                isBound = false
                activity.unbindService(connection)
            } catch (t: Throwable) {
                if (isDebugging) {
                    Log.e(TAG, "Error unbinding service", t)
                }
            }
        }
        return this
    }

    override fun stop(): StreamingServiceProvider {
        receiver?.onServiceDisconnected()
        receiver = null

        // With a live connection the service stops itself; otherwise, for example before
        // onServiceConnected has run, stopService is sent with the same intent.
        service?.let {
            it.stopSelf()
            service = null
        } ?: run {
            activity.stopService(intent)
        }
        return this
    }

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            // Requires the binder to be a BroadcastBinder with a non-null service; otherwise this
            // line throws.
            val service = (binder as BroadcastService.BroadcastBinder).service!!
            this@AgoraStreamingServiceProvider.service = service
            this@AgoraStreamingServiceProvider.receiver?.onServiceConnected(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            this@AgoraStreamingServiceProvider.receiver?.onServiceDisconnected()
            this@AgoraStreamingServiceProvider.service = null
        }
    }
}
