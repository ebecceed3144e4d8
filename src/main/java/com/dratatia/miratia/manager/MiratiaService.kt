/*
 * On creation the service enqueues a one-off MiratiaWorker job with action ACTION_LOGIN_UPDATE. It
 * starts a SyncTask on a minute timer and registers two broadcast receivers that only this app can
 * reach. requestLocationUpdates subscribes the fused location client at most once: each fix
 * becomes another MiratiaWorker job, and each loss of availability becomes a LOCATION_UNAVAILABLE
 * broadcast kept inside this package. The timer, the location callback and both receivers are
 * shared state that onUnbind and onDestroy release in the same order, clearing each field so
 * whichever runs second skips what is already released.
 */
package com.dratatia.miratia.manager

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Looper
import android.os.IBinder
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.Timer
import app.core.CheckMessagesReceiver
import app.core.LocationUpdatesReceiver
import app.core.SyncTask

class MiratiaService : Service() {
    /**
     * Assigned in onCreate; requestLocationUpdates and both teardown methods read it and would
     * throw if it had not been set.
     */
    private lateinit var mFusedLocationManager: FusedLocationProviderClient
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null
    private var checkMessagesReceiver: CheckMessagesReceiver? = null
    private var locationUpdatesReceiver: LocationUpdatesReceiver? = null
    /**
     * One Timer per instance; once cancelled it cannot schedule again, so SyncTask stops for the
     * rest of this instance's life.
     */
    private val timer = Timer()

    /**
     * Returns no binder, so no client gets an interface to call this service through.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        val workManager: WorkManager = WorkManager.getInstance(applicationContext)
        val workRequestBuilder = OneTimeWorkRequestBuilder<MiratiaWorker>()
        val inputData = workDataOf("action" to "ACTION_LOGIN_UPDATE")
        workRequestBuilder.setInputData(inputData)
        workManager.enqueue(workRequestBuilder.build())

        val scheduledTask = SyncTask(this)
        // A delay of 0 runs SyncTask at once, then every 60000 ms (one minute) at fixed rate on
        // the Timer's own thread, not the main thread.
        timer.scheduleAtFixedRate(scheduledTask, 0, 60000)

        mFusedLocationManager = LocationServices.getFusedLocationProviderClient(applicationContext)

        //Setup Checking Messages (From Firebase)
        if (null == checkMessagesReceiver) {
            val intentFilter = IntentFilter("com.dratatia.miratia.firebasereceiver.action.CHECKMESSAGES")
            val receiver = CheckMessagesReceiver()
            checkMessagesReceiver = receiver
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the field is set
            // first so teardown can find the receiver.
            ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        //Setup Receiving Location Update Requests
        if (null == locationUpdatesReceiver) {
            val intentFilter = IntentFilter("com.dratatia.miratia.growlrservice.action.REQUEST_LOCATION_UPDATES")
            // This receiver is built with the service itself as its argument.
            val receiver = LocationUpdatesReceiver(this)
            locationUpdatesReceiver = receiver
            ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * REQUEST_LOCATION_UPDATES: asks the fused location client for the device's fixes, once; each fix is taken by
     * MiratiaWorker (ACTION_LOCATION), and a location that can't be had is broadcast as LOCATION_UNAVAILABLE.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        // Returns early if a callback already exists, which keeps one subscription at a time, or
        // if neither fine nor coarse location is granted; either permission alone is enough to go
        // on, which is why the lint check is suppressed.
        if (locationCallback != null || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) return
        // Balanced power accuracy with a desired interval of 60000 ms (one minute).
        val request = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 60000).build()
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // The LocationResult is not handed on; the worker receives only the action string.
                WorkManager.getInstance(applicationContext).enqueue(OneTimeWorkRequestBuilder<MiratiaWorker>()
                    .setInputData(workDataOf("action" to "ACTION_LOCATION")).build())
            }

            override fun onLocationAvailability(availability: LocationAvailability) {
                if (!availability.isLocationAvailable) {
                    sendBroadcast(Intent("com.dratatia.miratia.manager.action.LOCATION_UNAVAILABLE").setPackage(packageName))
                }
            }
        }
        locationRequest = request
        locationCallback = callback
        // Callbacks run on the main looper. The fields are set before this call so teardown can
        // find the callback to remove.
        mFusedLocationManager.requestLocationUpdates(request, callback, Looper.getMainLooper())
    }

    override fun onDestroy() {
        timer.cancel()

        // Any failure in removing the callback is swallowed, so teardown still goes on to
        // unregister both receivers.
        locationCallback?.let {
            try {
                mFusedLocationManager.removeLocationUpdates(it)
            } catch (e: Exception) {
                //ignore
            }
            locationCallback = null
        }

        checkMessagesReceiver?.let {
            // Clearing the field after unregistering means the later of onUnbind and onDestroy
            // skips this receiver instead of unregistering it a second time.
            unregisterReceiver(checkMessagesReceiver)
            checkMessagesReceiver = null
        }

        locationUpdatesReceiver?.let {
            unregisterReceiver(locationUpdatesReceiver)
            locationUpdatesReceiver = null
        }

        super.onDestroy()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Same teardown as onDestroy; a repeated Timer.cancel has no further effect.
        timer.cancel()

        locationCallback?.let {
            try {
                mFusedLocationManager.removeLocationUpdates(it)
            } catch (e: Exception) {
                //ignore
            }
            locationCallback = null
        }

        checkMessagesReceiver?.let {
            unregisterReceiver(checkMessagesReceiver)
            checkMessagesReceiver = null
        }

        locationUpdatesReceiver?.let {
            unregisterReceiver(locationUpdatesReceiver)
            locationUpdatesReceiver = null
        }
        return super.onUnbind(intent)
    }
}
