/*
 * Fetches and caches the live bonus promotion and exposes its realtime events. getPromotionInfo
 * and processPromotion read the live config and call the promotion API only when the bonus is
 * enabled and named. Detailed fetches and joins fill a shared single-item cache, and each join is
 * also pushed into every open getPromotionInfo stream.
 */
package io.wondrous.sns.data

import com.google.gson.Gson
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.promotion.TmgPromotionApi
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.realtime.TopicEvent
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.promotion.Promotion
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.repo.SingleItemCache
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgPromotionRepository @Inject constructor(
    private val tmgConverter: TmgConverter,
    private val promotionApi: TmgPromotionApi,
    private val realtimeApi: TmgRealtimeApi,
    private val configRepository: ConfigRepository,
    private val gson: Gson,
    cacheFactory: SingleItemCache.Factory) : PromotionRepository {

    /**
     * Holds the last detailed or joined promotion; clearLiveBonusCache empties it so the next
     * detailed request goes to the API.
     */
    private val liveBonusCache: SingleItemCache<Promotion> = cacheFactory.create()
    /**
     * A PublishSubject, so a stream subscribed after a join never receives that join, only later
     * ones.
     */
    private val joinPromotionUpdate = PublishSubject.create<Promotion>()

    override fun getPromotionInfo(includeDetails: Boolean): Observable<Promotion> {
        val apiPromotion = configRepository.getLiveConfig()
            .map { it.liveBonusConfig }
            .filter { it.enabled && it.name != null }
            .flatMapSingle {
                promotionApi.getPromotionInfo(it.name!!, includeDetails)
                    .map { tmgConverter.convertPromotion(it) }
                    .doOnSuccess {
                        // Only detailed results are cached, so a summary fetch is never served to
                        // a later detailed request.
                        if (includeDetails) {
                            liveBonusCache.put(it)
                        }
                    }
            }

        // Cache validity is checked at subscription; with take(1) below, a valid entry means the
        // API stream is never subscribed.
        val cachedPromotion = Observable.just(liveBonusCache)
            .filter { _ -> includeDetails && liveBonusCache.isCacheValid }
            .map { it.get()!! }

        // a valid cached promotion wins over the API call; joins are pushed afterwards
        return Observable.merge(
                Observable.concat(cachedPromotion, apiPromotion).take(1),
                joinPromotionUpdate
            )
            .replay(1)
            .refCount()
    }

    /**
     * If the config stream completes without an enabled, named bonus, firstOrError makes the
     * Single fail.
     */
    override fun processPromotion(): Single<Promotion> {
        return configRepository.getLiveConfig()
            .map { it.liveBonusConfig }
            .filter { it.enabled && it.name != null }
            .flatMapSingle {
                promotionApi.joinPromotion(it.name!!)
                    .map { promotion -> tmgConverter.convertPromotion(promotion) }
                    .doOnSuccess {
                        // The cache is updated before the push, so a subscriber reacting to the
                        // push finds a valid entry.
                        liveBonusCache.put(it)
                        joinPromotionUpdate.onNext(it)
                    }
            }
            .firstOrError()
    }

    override val privatePromotionEvents: Flowable<RealtimeMessage> get() {
        return realtimeApi.authenticatedEvents("/promotions")
            .flatMapPromotionsRealtime()
    }

    /**
     * Only PROMOTIONS_LIVE_BONUS messages are converted and other promotion types are dropped;
     * share lets subscribers of one returned Flowable use a single upstream subscription.
     */
    private fun Flowable<TopicEvent>.flatMapPromotionsRealtime(): Flowable<RealtimeMessage> = this
        .map { gson.fromJson(it.message, TmgRealtimeMessage::class.java) }
        .filter { it.application == "promotions" }
        .groupBy { it.type }
        .flatMap {
            when (it.key) {
                MessageType.PROMOTIONS_LIVE_BONUS -> it.map(tmgConverter::convertPromotionsRealtimeMessage)
                else -> it.ignoreElements().toFlowable()
            }
        }
        .share()

    override fun clearLiveBonusCache() {
        liveBonusCache.clear()
    }


}
