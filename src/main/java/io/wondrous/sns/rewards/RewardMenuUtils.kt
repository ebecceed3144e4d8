/*
 * Gives a one-shot Boolean on whether enough time has passed since the latest purchase, reading it
 * on the io scheduler and delivering on the main thread.
 */
package io.wondrous.sns.rewards

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.PurchaseInfoRepository
import java.util.concurrent.TimeUnit

/**
 * E.g. 60 seconds becomes 60000 ms: a purchase 59999 ms ago gives false, 60000 ms ago true;
 * timestamps are compared with System.currentTimeMillis().
 */
class RewardMenuUtils {

    companion object {

        /**
         * True when the latest purchase is at least the given seconds old, or there was none.
         * Rewards stay hidden for a while after a purchase.
         */
        @JvmStatic
        fun hasRequiredTimeSincePurchaseElapsed(
            disabledSecondsAfterPurchase: Int,
            purchaseInfoRepository: PurchaseInfoRepository
        ): Single<Boolean> = purchaseInfoRepository.latestPurchase
            .map { purchase ->
                System.currentTimeMillis() - purchase.timestamp >= TimeUnit.SECONDS.toMillis(disabledSecondsAfterPurchase.toLong())
            }
            .defaultIfEmpty(true)
            .toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
