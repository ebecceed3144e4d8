/*
 * Shows one server alert full screen: the alert id comes from the launch intent, the alert is
 * loaded off the main thread and handled on it, and the window is set up to draw under hidden
 * system bars. The LoadState field, together with webViewShown, decides whether the screen may be
 * dismissed and which controls are visible, and updateViews must run after either changes. As the
 * Target, the activity opens http and https links, records that the page has loaded and closes on
 * request. buildRequestJson packs the alert, its template parameters and client details from the
 * default shared preferences into one JSON string. On leaving, releaseSubscription clears the view
 * model's shown id at most once, and onDestroy cancels pending work and tears down the web view.
 */
package com.dratatia.miratia.serveralerts

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBindings
import androidx.activity.addCallback
import app.core.ActionFunction
import app.core.Clock
import app.core.ConsumerAdapter
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.core.EmojiMetadataHolder
import app.core.InsetsListener
import app.core.ServerAlertViewModel
import app.core.Target
import app.core.TaskHelper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dratatia.miratia.R
import java.util.Locale
import java.util.concurrent.Callable
import kotlin.jvm.internal.Intrinsics
import androidx.core.view.WindowCompat
import app.core.AppUiUtils
import androidx.core.view.ViewCompat

class ServerAlertActivity : AppCompatActivity(), Target {

    /**
     * Progress of the screen, read by canDismiss and updateViews; within this class's own methods
     * only pageLoaded assigns it.
     */
    enum class LoadState {
        INITIAL, DOWNLOADING, DOWNLOADED, LOADED
    }

    lateinit var binding: EmojiMetadataHolder
    var webView: WebView? = null

    var downloadStarted = false
    var webViewShown = false
    /**
     * Guards releaseSubscription so the view model is cleared and updated at most once, although
     * back press, onPause and onDestroy can all call it.
     */
    var released = false

    val disposables = CompositeDisposable()
    val webViewModel by viewModels<ServerAlertWebViewModel>()
    val alertViewModel by viewModels<ServerAlertViewModel>()
    val downloadViewModel by viewModels<ServerAlertDownloadViewModel>()

    /**
     * Stays -1 if the launching intent has no server_alert_remote_id extra.
     */
    var remoteId: Long = -1L
    var state: LoadState = LoadState.INITIAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_server_alert, null, false)
        // Each required child is looked up in turn, and the first missing one aborts creation; a
        // layout without the close button, for example, throws "Missing required view with ID: "
        // followed by that button's resource name.
        val binding = run {
            val rootView = view as FrameLayout
            val closeId = R.id.server_alert_close
            val serverAlertClose = ViewBindings.findChildViewById(view, closeId) as ImageButton?
            if (serverAlertClose == null) {
                val missingId = view.resources.getResourceName(closeId)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            } else {
                val progressId = R.id.server_alert_progress
                val serverAlertProgress = ViewBindings.findChildViewById(view, progressId) as ProgressBar?
                if (serverAlertProgress == null) {
                    val missingId = view.resources.getResourceName(progressId)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                } else {
                    val containerId = R.id.server_alert_web_view_container
                    val serverAlertWebViewContainer = ViewBindings.findChildViewById(view, containerId) as FrameLayout?
                    if (serverAlertWebViewContainer == null) {
                        val missingId = view.resources.getResourceName(containerId)
                        throw NullPointerException("Missing required view with ID: ".plus(missingId))
                    } else {
                        EmojiMetadataHolder(
                            rootView,
                            serverAlertClose,
                            serverAlertProgress,
                            serverAlertWebViewContainer,
                            3
                        )
                    }
                }
            }
        }
        this.binding = binding
        setContentView(view)
        // With this off, the framework no longer fits content to the system bars, so the root view
        // gets the insets and InsetsListener handles them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val window = window
        // The bar controller for the running API level (the library picks it).
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE

        val marginStart = resources.getDimensionPixelSize(R.dimen.server_alert_close_margin)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root as View, InsetsListener(marginStart, this))

        this.remoteId = intent.getLongExtra("server_alert_remote_id", -1L)
        // Marks this alert as the one on screen; releaseSubscription clears it again only if the
        // id still matches.
        alertViewModel.shownRemoteId = remoteId

        (binding.first as View).setOnClickListener {
            // Checked again on tap, because state can change between updateViews calls.
            if (canDismiss()) {
                finish()
            }
        }

        // Back always releases and finishes, even while loading, unlike the close control, which
        // obeys canDismiss.
        onBackPressedDispatcher.addCallback(this) {
            releaseSubscription()
            finish()
        }
        // In the INITIAL state this shows the spinner and hides the close control.
        updateViews()

        // Load the alert on a background scheduler and deliver the result on the main one.
        val source = Single.fromCallable(Callable { downloadViewModel.getAlert(remoteId) })
        val ioScheduler = Schedulers.io()
        Intrinsics.checkNotNull(ioScheduler, "scheduler is null")
        val mainScheduler = AndroidSchedulers.mainThread()
        // Runs on the main scheduler, so the state change and view update happen on the UI thread:
        // the alert's page is made and its template downloaded (ActionFunction kind 1).
        val onSuccess = ConsumerAdapter(11, ActionFunction(this, 1, savedInstanceState))
        // An alert the store does not hold can't be shown: the screen closes, as when its page
        // can't be had.
        val onError = ConsumerAdapter(12, { error: Any? ->
            (error as Throwable).printStackTrace()
            finish()
        })
        val observer = ConsumerSingleObserver(onSuccess, onError)
        source.subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(observer)
        // Kept in disposables so onDestroy can cancel a load still running; a disposed observer
        // calls neither callback.
        disposables.add(observer)
    }

    /**
     * Returns an object with alert (the stored alert JSON), params (the template parameters) and
     * client (profile, supporter, device, location and version details) as a string.
     */
    fun buildRequestJson(alert: ServerAlert): String {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val storedLocation = defaultSharedPreferences.getString("UserLocation", null)
        val locationText = if (storedLocation != null) {
            defaultSharedPreferences.getString("UserLocation", null)
        } else {
            null
        }
        var loc: Location? = null
        if (storedLocation != null && locationText != null) {
            // UserLocation is stored as latitude:longitude:accuracy, so "48.1:11.6:25" gives
            // latitude 48.1, longitude 11.6 and accuracy 25; each part goes through Float first,
            // so only float precision reaches the double fields.
            val split = locationText.split(":")
            loc = Location("").apply {
                latitude = split[0].toFloat().toDouble()
                longitude = split[1].toFloat().toDouble()
                accuracy = split[2].toFloat()
            }
        }
        val appVersion = AppUiUtils.getAppVersion()
        // Missing preferences default to profile 0 and to a non-supporter.
        val profileId = defaultSharedPreferences.getInt("UserId", 0)
        val isSupporter = defaultSharedPreferences.getBoolean("IsSupporter", false)

        return JsonObject()
            .apply {
                addProperty("profile_id", profileId)
                // Supporters are sent pro_type 2, everyone else 0.
                addProperty("pro_type", if (isSupporter) 2 else 0)
                addProperty("hardware_id", "droid".plus("-").plus(TaskHelper.getDeviceId(this@ServerAlertActivity)))
                // Without a stored location, both values are null, which Gson stores as JSON null.
                addProperty("latitude", loc?.latitude?.toString())
                addProperty("longitude", loc?.longitude?.toString())
                addProperty("client_version", Clock.clientVersion(appVersion))
                addProperty("client_semver", appVersion)
                addProperty("flavor", 3)
            }.let { client ->
                JsonObject()
                    .apply {
                        // Malformed stored JSON falls back to an empty object.
                        val alertJson = try {
                            alert.json?.let(JsonParser::parseString)?.asJsonObject ?: JsonObject()
                        } catch (e: Exception) {
                            JsonObject()
                        }
                        add("alert", alertJson)
                        val template = alert.template
                        val templateParams = try {
                            // No template, or a template without templateParams, also gives an
                            // empty params object.
                            template?.templateParams?.let(JsonParser::parseString)?.asJsonObject ?: JsonObject()
                        } catch (e: Exception) {
                            JsonObject()
                        }
                        add("params", templateParams)
                        add("client", client)
                    }.toString()
            }
    }

    /**
     * DOWNLOADED allows dismissal, and LOADED allows it only if the web view was never shown;
     * pageLoaded sets webViewShown, so once a page loads, the close control stays hidden and
     * closing relies on back or closeAlert.
     */
    fun canDismiss(): Boolean = when (state) {
        LoadState.INITIAL, LoadState.DOWNLOADING -> false
        LoadState.LOADED -> !webViewShown
        LoadState.DOWNLOADED -> true
    }

    override fun openUrl(url: String) {
        val uri = Uri.parse(if (url.contains("://", false)) url else "http://".plus(url))
        val scheme = uri.scheme
        val lowerScheme = when {
            scheme == null -> null
            else -> scheme.lowercase(Locale.ROOT)
        } ?: return

        when (lowerScheme) {
            "http", "https" -> {
                try {
                    // If no app can handle the link, the exception is swallowed and nothing opens.
                    startActivity(Intent("android.intent.action.VIEW", uri).addCategory("android.intent.category.BROWSABLE"))
                } catch (e: ActivityNotFoundException) {
                    return
                }
            }
        }
    }

    override fun pageLoaded() {
        // After this call canDismiss returns false, so updateViews hides the close control.
        state = LoadState.LOADED
        webViewShown = true
        updateViews()
    }

    override fun closeAlert() {
        finish()
    }

    fun updateViews() {
        // The spinner shows only while INITIAL or DOWNLOADING, and the close button only when
        // dismissing is allowed.
        (binding.second as View).visibility = if (state != LoadState.INITIAL && state != LoadState.DOWNLOADING) View.GONE else View.VISIBLE
        (binding.first as View).visibility = if (canDismiss()) View.VISIBLE else View.GONE
    }

    fun releaseSubscription() {
        if (released) return
        released = true
        val viewModel = alertViewModel
        // The id may have been reassigned since onCreate; only a matching id is cleared, while
        // update runs either way.
        if (viewModel.shownRemoteId == remoteId) {
            viewModel.shownRemoteId = null
        }
        viewModel.update()
    }

    override fun onDestroy() {
        releaseSubscription()
        // Disposing stops a pending load from delivering to a destroyed activity.
        disposables.dispose()
        webView?.apply {
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        webView = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Releasing here lets the view model update without waiting for onDestroy; the released
        // flag then makes the call in onDestroy do nothing.
        if (isFinishing) {
            releaseSubscription()
        }
    }

    companion object {
        const val defaultFlags = 0
    }
}
