/*
 * Promotion access: realtime private events, promotion info with optional details, processing a
 * promotion, and clearing a live bonus cache.
 */
package io.wondrous.sns.data

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.promotion.Promotion

interface PromotionRepository {


    val privatePromotionEvents: Flowable<RealtimeMessage>
    fun getPromotionInfo(includeDetails: Boolean): Observable<Promotion>
    fun processPromotion(): Single<Promotion>
    /**
     * Synchronous and returns nothing, unlike the reactive members above.
     */
    fun clearLiveBonusCache()
}
