package com.selvetor.interstitials

import com.selvetor.safety.SafetyPledgeInterstitial

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Class responsible for determining when TMG interstitials need to be shown.
 */
class TmgInterstitials @Inject constructor(
    safetyPledgeInterstitial: SafetyPledgeInterstitial
) {
    val tmgInterstitial: Observable<TmgInterstitial>

    /**
     * Every emission from isEnabled becomes SAFETY_PLEDGE, whatever value it carries; completion
     * and errors pass through.
     */
    init {
        tmgInterstitial = safetyPledgeInterstitial.isEnabled
            .map { TmgInterstitial.SAFETY_PLEDGE }
    }
}
