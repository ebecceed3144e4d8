package com.dratatia.miratia.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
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
import com.dratatia.miratia.MiratiaApplication
import app.core.ApiPingHandler
import app.core.AppPreferences
import app.core.BackgroundExecutor
import app.core.CacheStore
import app.core.CheckMessagesReceiver
import app.core.FileUtils
import app.core.LocationHolder
import app.core.LoginHandler
import app.core.MarkInboxReceiver
import app.core.NewApiRepository
import app.core.PingRequest
import app.core.PingResponse
import app.core.PreferenceKey
import app.core.PreferencesStore
import app.core.ServerAlertManager
import app.core.Session
import app.core.LambdaObserver
import app.core.lr3
import app.core.pl5
import app.core.rq3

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
    private lateinit var mNewApiRepository: NewApiRepository
    private val cacheStore: CacheStore

    init {
        val appComponent = MiratiaApplication.get(c).appComponent
        appComponent.apiRepositoryProvider.get()
        mNewApiRepository = appComponent.newApiRepositoryProvider.get()
        cacheStore = appComponent.cacheStoreProvider.get()
    }

    override fun doWork(): Result {

        when(params.inputData.getString("action")) {
            "ACTION_PING" -> {
                fetchServerAlerts(true)
            }
            "ACTION_LOGIN_UPDATE" -> {
                if(LocationHolder.get().cachedLocation() != null) {
                    val prefs = PreferencesStore(applicationContext)
                    val sp = PreferenceManager.getDefaultSharedPreferences(c)
                    sp.edit {putBoolean(PreferenceKey.ANNOUNCEMENT_SHOWN.key, false)}
                    if(sp.getBoolean(PreferenceKey.USER_SETTINGS_ALREADY_FETCHED.key,false)) {
                        run {
                            sp.edit().putBoolean(PreferenceKey.USER_SETTINGS_ALREADY_FETCHED.key, false)
                                .apply()
                            val loginIntent = Intent("com.dratatia.miratia.manager.action.LOGIN_RECEIVER")
                            loginIntent.setPackage("com.dratatia.miratia")
                            c.sendBroadcast(loginIntent)
                        }
                    } else {
                        if (prefs.hasCredentials()) {
                            val loginCall = mNewApiRepository.api.login(prefs.userId(), Session.token(),
                                    Session.deviceToken(), prefs.sharedPrefs.getBoolean(PreferenceKey.REQUEST_IP_LOCATION.key,false))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                            val loginObserver = LambdaObserver(
                                    LoginHandler(this, prefs),
                                    { error: Throwable -> error.printStackTrace() },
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
        if (prefs.userId() > 0 && !prefs.sharedPrefs.getBoolean("isLoggedOut", false)) {
            requestLocation()
            val cachedLocation = prefs.cachedLocation()
            if (null != cachedLocation) {
                if (null == LocationHolder.get().cachedLocation()) {
                    LocationHolder.get().location = cachedLocation
                    Session.setLocation(null)
                }
            }
        }
        if (!prefs.sharedPrefs.getBoolean("isLoggedOut", false)
                && prefs.userId() != 0
                && null != LocationHolder.get().cachedLocation()) {

            val pingCall = mNewApiRepository.api.ping(prefs.userId(),
                    PingRequest(LocationHolder.get().latitude(), LocationHolder.get().longitude(), Session.token()))
            val pingSource = rq3(
                    lr3(pingCall, { response: PingResponse -> response }, 0).subscribeOn(Schedulers.io()),
                    ApiPingHandler(this),
                    j93.e)
                    .observeOn(AndroidSchedulers.mainThread())
            val pingObserver = LambdaObserver(
                    { response: PingResponse ->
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
                    { t: Throwable -> t.printStackTrace() },
                    Functions.EMPTY_ACTION)
            pingSource.subscribe(pingObserver)
            disposables.add(pingObserver)
        }
    }

    private fun copyProfilePicture(path: String?) {
        if (path != null) {
            val fromPath = PreferenceManager.getDefaultSharedPreferences(c)
                .getString("ProfilePicRoot", null)
            val srcPath = String.format("%s%s", fromPath, path)
            val dstPath = String.format("%s/%s", c.filesDir.absolutePath, path)
            // Copies the picture off the calling thread
            BackgroundExecutor.executor.execute { FileUtils.copyFile(srcPath, dstPath, false) }
        }
    }

    private fun startNewNotificationService(unreadCount: Int,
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
                    .addOnSuccessListener(pl5.a) { location ->
                        if (location != null) {
                            LocationHolder.get().location = location
                        }
                    }
                    .addOnFailureListener(pl5.a) {
                        it.printStackTrace()
                    }
        }
    }
}
