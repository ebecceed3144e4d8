/*
 * Supplies the VIP settings screen with the user's badge settings, the learn-more URL from live
 * config, and a way to save changes. Both streams are built once in init and exposed as LiveData.
 * The broadcast id is read when updateVipSettings is called, so the screen sets it beforehand.
 */
package io.wondrous.sns.vipsettings

import android.net.Uri

import androidx.lifecycle.LiveData

import com.meetme.util.androidx.lifecycle.distinctUntilChanged
import com.meetme.util.androidx.lifecycle.toLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.model.SnsVipBadgeSettings

import javax.inject.Inject

class VipSettingsViewModel @Inject constructor(
    config: ConfigRepository,
    private val profileRepository: ProfileRepository
) : RxViewModel() {

    val vipSettings: LiveData<SnsVipBadgeSettings>
    val infoUrl: LiveData<Uri>

    var broadcastId: String? = null

    init {
        // The config is read on the io scheduler, and each emitted config is turned into a Uri.
        val learnMore = config.liveConfig
            .map { Uri.parse(it.topGifterLearnMoreUrl) }
            .subscribeOn(Schedulers.io())

        // Repeated identical URLs are dropped, so an unchanged config does not make the screen
        // rebind its click listener.
        infoUrl = learnMore.toLiveData().distinctUntilChanged()

        // A failed load emits default settings instead of an error, so the screen still leaves its
        // loading state; results are delivered on the main thread.
        vipSettings = (profileRepository.getVipBadgeSettings()
                .onErrorReturn { SnsVipBadgeSettings() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())).toLiveData()
    }

    /**
     * The save result is discarded and errors are swallowed, so the switches keep their new state
     * even if saving fails; the subscription is registered through addDisposable.
     */
    fun updateVipSettings(entranceEnabled: Boolean, badgeEnabled: Boolean) {
        profileRepository.updateVipBadgeSettings(broadcastId, entranceEnabled, badgeEnabled)
            .ignoreElement()
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .let { addDisposable(it.subscribe()) }
    }
}
