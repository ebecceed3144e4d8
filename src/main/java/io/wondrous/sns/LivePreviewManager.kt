package io.wondrous.sns

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.meetme.util.android.Networks
import com.meetme.util.android.PreferenceHelper
import com.meetme.util.android.Toaster
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.config.LivePreviewConfig
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.feed.LiveFeedFiltersHelper
import io.wondrous.sns.nextdate.NextDateLivePreviewNueStartTimePreference
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Tag and preference key shared inside the module so both sides use the same strings.
 */
internal const val FRAGMENT_LIVE_PREVIEW = "fragments:livePreview"

internal const val PREFS_KEY_LIVE_PREVIEW_LAST_SEEN = "live_preview_last_seen"

class LivePreviewManager @Inject constructor(
        val dataComponent: SnsDataComponent,
        val rxTransformer: RxTransformer,
        val appSpecifics: SnsAppSpecifics,
        val startTimePreference: NextDateLivePreviewNueStartTimePreference,
        val features: SnsFeatures
) {

    private val TAG: String = LivePreviewManager::class.java.simpleName
    private var livePreviewConfig: LivePreviewConfig? = null
    private var nextDateConfig: NextDateConfig? = null
    private var disposables: CompositeDisposable = CompositeDisposable() // Subscription(s) for observables

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }

    fun <T> loadLivePreviewFragment(weakReference: WeakReference<T>, preview: Int) {
        // The owner may be a Fragment or a FragmentActivity
        if (weakReference.get() is Fragment) {
            (weakReference.get() as Fragment).apply {
                handleLivePreviewFragmentLoad(requireContext(), this, null, preview)
            }
        } else if (weakReference.get() is FragmentActivity) {
            (weakReference.get() as FragmentActivity).apply {
                handleLivePreviewFragmentLoad(applicationContext, null, this, preview)
            }
        }
    }

    /**
     *  This is the entry point for all Live Preview load operations. isNextDatePreviewEnabled() reads
     *  the live preview config to know whether or not the feature is enabled, when Next Date is active.
     *
     *  shouldShowNextDatePreview() asks the start time preference whether the preview can be shown
     *  for the configured interval.
     *
     *  canShowLivePreview() performs a guard in case the preference to only show the live
     *  preview on a Wifi connection is set.
     *
     *  ZIP is used to consolidate all three observables into a single result. The data flows
     *  in whenever all requests have emitted and stops the execution when the first one fails.
     *
     *  If all three checks pass, the Live Preview experience should be shown.
     *
     *  Note: MULTICAST, REPLAY, etc. are not used on the observable, so the sources are
     *  executed anytime a distinct call to zip is made.
     */
    private fun handleLivePreviewFragmentLoad(context: Context, androidFragment: Fragment?, androidFragmentActivity: FragmentActivity?, preview: Int) {
        // Initialize observers for fragments for the proper registration/deregistration
        androidFragment?.apply {
            // Fragment uses its own lifecycle, so leaving the fragment's view stops pending loads
            // even while the activity stays running.
            lifecycle.addObserver(getLifeCycleObserver())
        }
        androidFragmentActivity?.apply {
            lifecycle.addObserver(getLifeCycleObserver())
        }
        // Each call adds a new subscription to the shared CompositeDisposable. Repeated loads
        // therefore run the config sources again, because nothing is cached.
        disposables.add(
                Observable.zip(
                        isNextDatePreviewEnabled().subscribeOn(Schedulers.io()),
                        shouldShowNextDatePreview().subscribeOn(Schedulers.io()),
                        canShowLivePreview(context).subscribeOn(Schedulers.io()), Function3 { previewEnabled: Boolean, shouldShowPreview: Boolean, canShowPreview: Boolean -> previewEnabled && shouldShowPreview && canShowPreview }
                )
                        .subscribeOn(Schedulers.io()) // Action to be executed on an IO thread
                        .observeOn(AndroidSchedulers.mainThread()) // Observe the action on the main thread
                        .subscribe({ result -> // Start the subscription to create action

                            // Load the preview fragment once all checks pass
                            if (result) {
                                // The nested subscription goes into the same container, so an
                                // ON_STOP clear also cancels an in-flight broadcast fetch.
                                disposables.add(addLivePreviewFragment(context, androidFragment, androidFragmentActivity, preview))
                            }
                        }, { throwable -> if (appSpecifics.isDebugging) Log.e(TAG, "handleLivePreviewFragmentLoad", throwable) })
        )
    }

    private fun isNextDatePreviewEnabled(): Observable<Boolean> {
        return (
                if (features.isActive(SnsFeature.NEXT_DATE)) {
                    dataComponent
                            .config()
                            .liveConfig
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map { config -> config.livePreviewConfig.enabled }
                            .doOnNext { enabled -> if (enabled) startTimePreference.initializeIfNeeded() }
                } else {
                    // Without the NEXT_DATE feature, the zip result is always false, so the
                    // preview is never loaded.
                    Observable.just(false)
                })
    }

    private fun shouldShowNextDatePreview(): Observable<Boolean> {
        return dataComponent.config().liveConfig.map { config ->
            startTimePreference.shouldShow(
                config.livePreviewConfig.nueIntervalInMillis
            )
        }
    }

    /***
     *  Loads the live preview broadcasts and replaces the container with a LivePreviewFragment
     *  in the given Fragment or FragmentActivity.
     */
    private fun addLivePreviewFragment(context: Context, androidFragment: Fragment?, androidFragmentActivity: FragmentActivity?, preview: Int): Disposable {
        if (appSpecifics.isDebugging) Log.d(TAG, "addLivePreviewFragment")

        return isLivePreviewAvailable(context)
                .andThen(fetchNextDateConfig())
                .andThen(Flowable.defer { getLivePreviewBroadcasts(context) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable -> onBroadcastFetchError(context, throwable) }
                .subscribe({ videoList ->
                    if (videoList?.isNotEmpty()!!) {
                        val videoIdList = videoList.map { videoItem -> videoItem.video.objectId }
                        val distance = videoList.map { videoItem -> videoItem.metadata.distanceInKm.toString() }
                        // source and favorites are taken only from the first item, which is safe
                        // here because the list was checked to be non-empty.
                        val source = videoList.map { videoItem -> videoItem.metadata.source }.first()
                        // favoritesCount is narrowed with toInt() below, so values above
                        // Int.MAX_VALUE would wrap.
                        val favorites = videoList.map { videoItem -> videoItem.metadata.favoritesCount }.first()
                        // displayName is preferred over firstName, and the entry is null when
                        // userDetails is null.
                        val firstNames = videoList.map { videoItem -> if (videoItem.video.userDetails?.displayName != null) videoItem.video.userDetails?.displayName else videoItem.video.userDetails?.firstName }

                        // Fetch the fragment for Live Preview naming convention <fragment_type>:<action>
                        val mLivePreviewFragment = LivePreviewFragment.newInstance(videoIdList, distance, source, favorites.toInt(), firstNames)

                        // Perform FragmentActivity Commit on main thread
                        androidFragment?.apply {
                            // Both branches replace the same container id under the same tag, so a
                            // later load swaps out the earlier preview instead of stacking a new
                            // one.
                            this.childFragmentManager
                                    .beginTransaction()
                                    .replace(preview, mLivePreviewFragment, "fragments:livePreview")
                                    .commit()
                        }
                        androidFragmentActivity?.apply {
                            this.supportFragmentManager
                                    .beginTransaction()
                                    .replace(preview, mLivePreviewFragment, "fragments:livePreview")
                                    .commit()
                        }
                    }
                }, { /* already reported by doOnError */ })
    }

    private fun canShowLivePreview(context: Context): Observable<Boolean> {
        return dataComponent.config().liveConfig
                .map { config -> config.livePreviewConfig.onlyShowOnWifi }
                .map { onlyShowOnWifi -> if (onlyShowOnWifi) Networks.isConnectedToWifi(context) else true }
    }

    private fun isLivePreviewAvailable(context: Context): Completable {
        // Fetch Live Preview Config from server configuration
        return dataComponent.config().liveConfig
                .subscribeOn(Schedulers.io())
                .map { config -> config.livePreviewConfig }
                // Check the current threshold based on the current config values
                .flatMapCompletable { config ->
                    livePreviewConfig = config

                    if (appSpecifics.isDebugging) Log.i(TAG, "livePreviewConfig: " + livePreviewConfig.toString())

                    // Starts as never() so that if livePreviewConfig were null the chain would
                    // stall rather than proceed; only the threshold check below can turn it into
                    // complete().
                    var result: Completable = Completable.never()
                    livePreviewConfig?.apply {
                        val threshold: Long = timeSinceSeenInMillis
                        // This is the cutoff time, not the current time. For example, with
                        // timeSinceSeenInMillis = 3600000 and now = 10000000, the cutoff is
                        // 6400000, and any last-seen value at or before it passes.
                        val currentTimeMillis: Long = System.currentTimeMillis() - threshold
                        val lastSeredPref: Long = PreferenceHelper.getLongPreference(context, "live_preview_last_seen", 0) // 0 = Default/Not Set

                        if (appSpecifics.isDebugging) Log.d(TAG, "Last Seen Threshold: ${lastSeredPref == 0.toLong() || lastSeredPref <= currentTimeMillis}")

                        // Emit a value to onComplete() to flow down the chain
                        result =
                                if (lastSeredPref == 0.toLong() || lastSeredPref <= currentTimeMillis) {
                                    if (appSpecifics.isDebugging) Log.i(TAG, "Live Preview Video is available")
                                    Completable.complete() // Video is available, proceed to video discovery
                                } else {
                                    if (appSpecifics.isDebugging) Log.i(TAG, "Live Preview Video is not enabled")
                                    // never() neither completes nor errors, so the andThen chain
                                    // stops here silently and no broadcasts are fetched; the
                                    // subscription stays open until the ON_STOP observer clears
                                    // the disposables.
                                    Completable.never() // Video is not ready or enabled, do nothing
                                }
                    }
                    result // Emit the result down the Rx chain
                }
    }

    private fun fetchNextDateConfig(): Completable {
        if (appSpecifics.isDebugging) Log.d(TAG, "fetchNextDateConfig")
        return dataComponent.config().liveConfig
                .subscribeOn(Schedulers.io())
                .map { config -> config.nextDateConfig }
                .flatMapCompletable { config ->
                    nextDateConfig = config

                    if (appSpecifics.isDebugging) Log.d(TAG, "NextDate enabled: ${config.enabled}")

                    // Like the live preview check, a disabled Next Date config yields never(),
                    // which blocks getLivePreviewBroadcasts from being subscribed at all.
                    if (config.enabled) Completable.complete() else Completable.never()
                }
    }

    private fun getLivePreviewBroadcasts(context: Context): Flowable<List<VideoItem>> {
        if (appSpecifics.isDebugging) Log.d(TAG, "Calling getLivePreviewBroadcasts...")
        return dataComponent.video()
                .getLivePreviewBroadcasts("0", DEFAULT_PAGE_SIZE, null, getSavedSearchFilters(context))
                .subscribeOn(Schedulers.io())
                .compose(rxTransformer.composeSchedulers())
                .map { response -> response.items }
                .doOnNext { videoItemList -> if (appSpecifics.isDebugging) Log.d(TAG, "getLivePreviewBroadcasts: videoItemList count: ${videoItemList.size}") }
                .doOnError { throwable -> onBroadcastFetchError(context, throwable) }
                .onErrorReturn { errorResponse -> emptyList() }
    }

    /**
     * Returns the saved advanced search filters, with the gender overridden by the
     * app's live preview gender filter when one is set.
     */
    private fun getSavedSearchFilters(context: Context): SnsSearchFilters {
        val snsSearchFilters = LiveFeedFiltersHelper.getSavedAdvancedSearchFilters(context)
        // The app-level gender filter, when set, overrides the saved one. The other saved filters
        // pass through unchanged.
        appSpecifics.livePreviewGenderFilter?.apply {
            snsSearchFilters.gender = this
        }
        return snsSearchFilters
    }

    private fun onBroadcastFetchError(context: Context, t: Throwable) {
        if (appSpecifics.isDebugging) {
            // The error toast is shown only in debug builds. Otherwise failures are silent to the
            // user.
            Log.e(TAG, "onBroadcastFetchError: " + t.localizedMessage)
            Toaster.toast(context, io.wondrous.sns.core.R.string.sns_broadcast_load_error)
        }
    }

    /**
     * LifecycleObserver to manage registration/deregistration of subscriptions to
     * observables on fragment lifecycle.
     */
    private fun getLifeCycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun stop() {
                // clear() disposes the current subscriptions but keeps the container usable, so a
                // later load after restart can add new ones. Each load registers another observer,
                // and all of them clear the same container.
                disposables.clear() // Clear all subscriptions to the observables
            }
        }
    }
}
