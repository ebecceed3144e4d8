/*
 * Publishes the live config's VIP info link as one stream shared by every subscriber.
 */
package io.wondrous.sns.vipbadges

import io.reactivex.Observable
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Inject

class VipNotificationViewModel @Inject constructor(val config: ConfigRepository) : RxViewModel() {

    val whatIsVip: Observable<String?>

    init {
        // Repeated links are dropped, and the latest link is replayed to new subscribers while the
        // stream has at least one subscriber.
        whatIsVip = config.liveConfig
            .map { it.vipInfoLink }
            .distinctUntilChanged()
            .replay(1)
            .refCount()
    }
}
