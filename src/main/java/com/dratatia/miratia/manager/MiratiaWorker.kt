package com.dratatia.miratia.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.edit
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.dratatia.miratia.ApiRepository
import com.dratatia.miratia.MiratiaApplication
import app.core.ApiPingHandler
import app.core.AppPreferences
import app.core.ApiClient
import app.core.CheckMessagesReceiver
import app.core.DeviceInfo
import com.dratatia.miratia.singleton.SharedCurrentLocation
import com.dratatia.miratia.util.DownloadHelper
import app.core.LoginHandler
import app.core.MarkInboxReceiver
import app.core.PingParamsBody
import app.core.PingResponse
import app.core.ProfileCounterKey
import app.core.PreferencesStore
import app.core.RegionLookup
import app.core.ServerAlertManager
import app.core.LambdaObserver
import app.core.WorkerCallback
import java.io.IOException
import com.google.android.gms.tasks.TaskExecutors

class MiratiaWorker(private val c: Context, private val params: WorkerParameters) :
    Worker(c, params) {

    companion object {

        fun isNotificationChannelEnabled(context: Context, channelId: String?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(channelId)) {
                val manager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (manager.getNotificationChannel(channelId).importance != NotificationManager.IMPORTANCE_NONE) {
                    return true
                }
            }
            return false
        }
    }

    private val disposables = CompositeDisposable()
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(c)
    private lateinit var mNewApiRepository: ApiClient
    @JvmField
    var mApiRepository: ApiRepository? = null
    private val cacheStore: Any

    init {
        val appComponent = MiratiaApplication.get(c).appComponent
        mApiRepository = appComponent.apiRepositoryProvider.get() as ApiRepository
        mNewApiRepository = appComponent.apiServiceProvider.get() as ApiClient
        cacheStore = appComponent.cacheStoreProvider.get()
    }

    override fun doWork(): Result {

        when(params.inputData.getString("action")) {
            "ACTION_PING" -> {
                fetchServerAlerts(true)
            }
            "ACTION_LOGIN_UPDATE" -> {
                if(SharedCurrentLocation.getInstance().location != null) {
                    val prefs = PreferencesStore(applicationContext)
                    val sp = PreferenceManager.getDefaultSharedPreferences(c)
                    sp.edit {putBoolean(ProfileCounterKey.ANNOUNCEMENT_SHOWN.key, false)}
                    if(sp.getBoolean(ProfileCounterKey.USER_SETTINGS_ALREADY_FETCHED.key,false)) {
                        run {
                            sp.edit().putBoolean(ProfileCounterKey.USER_SETTINGS_ALREADY_FETCHED.key, false)
                                .apply()
                            val loginIntent = Intent("com.dratatia.miratia.manager.action.LOGIN_RECEIVER")
                            loginIntent.setPackage("com.dratatia.miratia")
                            c.sendBroadcast(loginIntent)
                        }
                    } else {
                        if (prefs.isLoggedIn) {
                            val loginCall = mNewApiRepository.api.fetchSettings(prefs.userId, DeviceInfo.name(),
                                    DeviceInfo.version(), prefs.prefs.getBoolean(ProfileCounterKey.REQUEST_IP_LOCATION.key,false))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                            val loginObserver = LambdaObserver(
                                    LoginHandler(this, prefs),
                                    Consumer { error: Throwable -> error.printStackTrace() },
                                    Functions.EMPTY_ACTION)
                            loginCall.subscribe(loginObserver)
                            disposables.add(loginObserver)
                        }
                    }
                }
            }
            "ACTION_LOCATION" -> requestLocation()
            else -> {
                fetchServerAlerts(false)
            }
        }
        return Result.success()
    }

    private fun fetchServerAlerts(isRequestToBeShownAsModal: Boolean) {
        val prefs = AppPreferences(c)
        if (prefs.userId > 0 && !prefs.prefs.getBoolean("isLoggedOut", false)) {
            requestLocation()
            val cachedLocation = prefs.userLocation
            if (null != cachedLocation) {
                if (null == SharedCurrentLocation.getInstance().location) {
                    SharedCurrentLocation.getInstance().location = cachedLocation
                    RegionLookup.lastAddress = null
                }
            }
        }
        if (!prefs.prefs.getBoolean("isLoggedOut", false)
                && prefs.userId != 0
                && null != SharedCurrentLocation.getInstance().location) {

            val pingCall = mNewApiRepository.api.ping(prefs.userId,
                    PingParamsBody(SharedCurrentLocation.getInstance().latitude, SharedCurrentLocation.getInstance().longitude, RegionLookup.getLastCountryCode()))
            val pingSource = pingCall.map { response: PingResponse -> response }.subscribeOn(Schedulers.io())
                    .doOnNext(ApiPingHandler(this))
                    .observeOn(AndroidSchedulers.mainThread())
            val pingObserver = LambdaObserver(
                    Consumer { response: PingResponse ->
                        if (null != response.requestLocation) {
                            requestLocation()
                        }
                        copyProfilePicture(response.profilePicPath)
                        startNewNotificationService(response.inboxUnreadCount ?: 0,
                                MarkInboxReceiver.ACTION_SHOW_INBOX_UNREAD_COUNT,
                                CheckMessagesReceiver.EXTRA_INBOX_UNREAD_COUNT)
                        if (null != response.alerts) {
                            ServerAlertManager().showAlerts(this, c, isRequestToBeShownAsModal, response)
                        }
                    },
                    Consumer { t: Throwable -> t.printStackTrace() },
                    Functions.EMPTY_ACTION)
            pingSource.subscribe(pingObserver)
            disposables.add(pingObserver)
        }
    }

    fun copyProfilePicture(path: String?) {
        if (path != null) {
            val fromPath = PreferenceManager.getDefaultSharedPreferences(c)
                .getString("ProfilePicRoot", null)
            val srcPath = String.format("%s%s", fromPath, path)
            val dstPath = String.format("%s/%s", c.filesDir.absolutePath, path)
            // Copies the picture off the calling thread
            Schedulers.io().scheduleDirect {
                try {
                    DownloadHelper.DownloadFromUrl(srcPath, dstPath)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun startNewNotificationService(unreadCount: Int,
                                            action: String,
                                            extra: String) {
        if (unreadCount > 0) {
            c.startService(Intent(action, null, c, NewNotificationManager::class.java)
                .putExtra(extra, unreadCount))
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocation() {
        if ((ActivityCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) ||
                (ActivityCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)) {
            fusedLocationClient.lastLocation
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { location ->
                        WorkerCallback(this, 1).invoke(location)
                    }
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD) {
                        it.printStackTrace()
                        // As DispatchListener.onLocationFailure: the stored location is dropped and
                        // MiratiaService asked for location updates.
                        PreferenceManager.getDefaultSharedPreferences(c).edit().remove("UserLocation").apply()
                        c.sendBroadcast(Intent("com.dratatia.miratia.growlrservice.action.REQUEST_LOCATION_UPDATES")
                            .setPackage("com.dratatia.miratia"))
                    }
        }
    }
}
