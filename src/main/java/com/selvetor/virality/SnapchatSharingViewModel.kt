/*
 * Decides whether Snapchat live sharing is offered by combining the remote virality config with
 * local checks: API level KitKat or higher, an active feature flag and Snapchat installed. The
 * config stream is shared through replay(1).refCount(), so isEnabled and the auto-show check reuse
 * one upstream subscription while observed. Both public LiveData emit only once sharing is
 * enabled.
 */
package com.selvetor.virality

import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.meetme.util.androidx.lifecycle.toLiveData
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.ViralityConfig
import io.wondrous.sns.util.AppResolver

import javax.inject.Inject

class SnapchatSharingViewModel @Inject constructor(
    private val appResolver: AppResolver,
    configRepository: ConfigRepository,
    private val features: SnsFeatures,
    private val snapchatSharing: SnapchatSharing,
    private val autoOverlayPreference: SnapchatAutoOverlayPreference
) : ViewModel() {

    /**
     * Lazy, so the three checks run at most once per view model, on the thread that first maps a
     * config.
     */
    private val snapchatCanBeUsed: Boolean by lazy {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                features.isActive(SnsFeature.SNAPCHAT_LIVE_SHARING) &&
                appResolver.isAppInstalled(PACKAGE_NAME_SNAPCHAT)
    }

    private val config: Observable<ViralityConfig> = configRepository.viralityConfig
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()
    private val isEnabled: Observable<Boolean> = config.map { it.snapchatSharingLiveEnabled && snapchatCanBeUsed }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    /**
     * False values are filtered out, so observers only ever receive true; a disabled state
     * produces no emission at all.
     */
    val snapchatSharingLiveEnabled: LiveData<Boolean> = (isEnabled.filter { it }).toLiveData()

    private val autoShowObservable = config.map {
        autoOverlayPreference.shouldShow(it.snapchatSharingLiveAutoOverlayMinutes)
    }.distinctUntilChanged()

    /**
     * Each true from isEnabled subscribes again to autoShowObservable, which passes the config's
     * minutes to the preference. Because isEnabled is distinct, a repeat true needs a false in
     * between.
     */
    val shouldAutoShowOverlay: LiveData<Boolean> = (isEnabled
        .filter { it }
        .flatMap { autoShowObservable }).toLiveData()

    fun shareSnapchatSticker(description: String?): Completable =
        snapchatSharing.shareSticker(description)

    fun setOverlayAutoShown() {
        autoOverlayPreference.shown()
    }

    companion object {
        const val PACKAGE_NAME_SNAPCHAT = "com.snapchat.android"
    }
}
