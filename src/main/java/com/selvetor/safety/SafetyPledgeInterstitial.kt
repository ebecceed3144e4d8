/*
 * Decides whether the safety pledge should be shown, as an observable that emits true only when it
 * should. It reads the safety config twice. One stream checks the feature flag and the config
 * switch, and starts the start-time clock when both are on. The other asks the seen and start-time
 * preferences whether their intervals have passed. isEnabled pairs the two streams on the io
 * scheduler and drops false results, and setShown records a showing.
 */
package com.selvetor.safety

import com.meetme.utils.rxjava.trueOrEmpty
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Inject

/**
 * Determines whether the safety pledge interstitial should be shown to the user.
 */
class SafetyPledgeInterstitial @Inject constructor(
    private val features: SnsFeatures,
    configRepository: ConfigRepository,
    private val startTimePreference: SafetyPledgeStartTimePreference,
    private val seenPreference: SafetyPledgeSeenPreference
) {
    private val featureEnabled = configRepository.getSafetyConfig()
        .map { features.isActive(SnsFeature.SAFETY_PLEDGE) && it.pledgeEnabled }
        .doOnNext {
            if (it) {
                startTimePreference.initializeIfNeeded()
            }
        }

    private val shouldShow = configRepository.getSafetyConfig()
        .map {
            // Either check can make the pledge show, and the initial delay used depends on whether
            // the background-check text is on.
            seenPreference.shouldShow(it.recurringPledgeMillis) ||
                startTimePreference.shouldShow(
                    if (it.showPledgeBackgroundCheckText)
                        it.initialPledgeMillisBackgroundCheck
                    else
                        it.initialPledgeMillis
                )
        }

    val isEnabled = Observable.zip(
        featureEnabled.subscribeOn(Schedulers.io()),
        shouldShow.subscribeOn(Schedulers.io()),
        BiFunction { enabled: Boolean, shouldShow: Boolean ->
            enabled && shouldShow
        }
    )
        .flatMap { it.trueOrEmpty() }
        .subscribeOn(Schedulers.io())

    fun setShown() {
        seenPreference.shown()
    }
}
