/*
 * Supplies the level catalog, per-user level profiles and realtime level events. The catalog is
 * built by joining the levels API response with the asset base URL from config, converted, and
 * cached for five minutes. Callers get the cached copy while it is valid, otherwise the shared
 * remote stream. User profiles and level-changed realtime messages are each joined with the latest
 * catalog before conversion. Realtime payloads are parsed from JSON, kept only when their
 * application is "levels", and routed by message type.
 */
package io.wondrous.sns.data.levels

import com.google.gson.Gson
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi
import io.wondrous.sns.api.tmg.levels.model.TmgLevelCatalogResponse
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.api.tmg.realtime.TopicEvent
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.messages.TmgLevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsViewerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.ErrorMessage
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.UserLevelProfile
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.repo.TimedCache
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.Result

@Singleton
class TmgLevelRepository @Inject constructor(
    private val tmgConverter: TmgConverter,
    private val levelsApi: TmgLevelsApi,
    private val realtimeApi: TmgRealtimeApi,
    private val configRepo: ConfigRepository,
    private val gson: Gson,
    cacheFactory: TimedCache.Factory
) : LevelRepository {

    /**
     * Filled by remoteLevelCatalog on each emission and read by catalogStream, so a fetch made
     * through one caller serves later callers until the TTL passes.
     */
    private val levelsCache = cacheFactory.create<LevelCatalog>(LEVELS_TTL)

    private val configBaseUrl = configRepo.getLevelsConfig()
        .map { config ->
            val url = config.assetBaseUrl
            // A missing base URL becomes a failure instead of ending the stream, and the converter
            // then receives null through getOrNull.
            if (url == null) Result.failure<String>(NullPointerException()) else Result.success(url)
        }
        .distinctUntilChanged()

    private val apiLevelCatalog = levelsApi.getLevelCatalog().toObservable()
    /**
     * Emits a newly converted catalog whenever either the API response or the config base URL
     * emits. share lets concurrent subscribers use one upstream subscription instead of each
     * starting its own.
     */
    private val remoteLevelCatalog = Observable.combineLatest(
        apiLevelCatalog,
        configBaseUrl,
        BiFunction { response: TmgLevelCatalogResponse, baseUrl: Result<String> ->
            tmgConverter.convertLevelCatalog(response, baseUrl.getOrNull())
        }
    ).doOnNext { levelsCache.put(it) }
        .share()

    /**
     * defer checks the cache at each subscription, not at construction. A valid cache yields one
     * item and completes, while an expired one falls through to the remote stream, which refills
     * it.
     */
    private val catalogStream = Observable.defer {
        if (levelsCache.isCacheValid) {
            Observable.just(levelsCache.get())
        } else {
            remoteLevelCatalog
        }
    }

    override val catalog: Observable<LevelCatalog> get() = catalogStream

    /**
     * Emits only once both the profile and the catalog have emitted. A later catalog emission,
     * such as a changed base URL, re-converts the same profile response.
     */
    override fun getUserLevel(networkUserId: String): Observable<UserLevelProfile> {
        return Observable.combineLatest(
            levelsApi.getUserLevel(networkUserId).toObservable(),
            catalog,
            BiFunction { userLevel: TmgUserLevelProfileResponse, catalog: LevelCatalog ->
                tmgConverter.convertUserLevelProfile(userLevel, catalog)
            }
        )
    }

    /**
     * Subscribes to the general topic of the given user, whose events pass through the same levels
     * filter.
     */
    override fun getUserEvents(userId: String): Flowable<RealtimeMessage> {
        return realtimeApi.events("/general/user/$userId").flatMapLevelsRealtime()
    }

    /**
     * Reads the authenticated "/levels" topic, and each access builds a new stream.
     */
    override val privateUserEvents: Flowable<RealtimeMessage> get() {
        return realtimeApi.authenticatedEvents("/levels").flatMapLevelsRealtime()
    }

    /**
     * Each event's message is parsed into TmgRealtimeMessage. Events from other applications are
     * dropped, and the rest are split into one group per type so that each type gets its own
     * conversion path.
     */
    private fun Flowable<TopicEvent>.flatMapLevelsRealtime(): Flowable<RealtimeMessage> {
        return this.map { gson.fromJson(it.message, TmgRealtimeMessage::class.java) }
            .doOnNext { }
            .filter { it.application == "levels" }
            .groupBy { it.type }
            .flatMap { grouped ->
                return@flatMap when (grouped.key) {
                    // Level changes need the streamer level list, so each message is paired with
                    // the latest catalog. A failed cast or conversion emits one ErrorMessage and
                    // ends this group's stream.
                    MessageType.LEVELS_STREAMER_LEVEL_CHANGED -> {
                        Flowable.combineLatest(
                            grouped,
                            catalog.toFlowable(BackpressureStrategy.LATEST),
                            BiFunction { message: TmgRealtimeMessage, catalog: LevelCatalog ->
                                tmgConverter.convertLevelsRealtimeMessage(
                                    message as TmgLevelsStreamerLevelChangedMessage,
                                    catalog.streamer
                                )
                            }
                        ).onErrorReturn { ErrorMessage(RuntimeException("Failed to convert ${grouped.key}", it)) }
                    }
                    // Point changes need no level list, so they are converted against an empty
                    // list.
                    MessageType.LEVELS_STREAMER_SP_CHANGED -> {
                        grouped.map { tmgConverter.convertLevelsRealtimeMessage(it, listOf()) }
                    }
                    // Same pairing as for streamer levels, but it uses the viewer level list and
                    // the viewer message type.
                    MessageType.LEVELS_VIEWER_LEVEL_CHANGED -> {
                        Flowable.combineLatest(
                            grouped,
                            catalog.toFlowable(BackpressureStrategy.LATEST),
                            BiFunction { message: TmgRealtimeMessage, catalog: LevelCatalog ->
                                tmgConverter.convertLevelsRealtimeMessage(
                                    message as TmgLevelsViewerLevelChangedMessage,
                                    catalog.viewer
                                )
                            }
                        ).onErrorReturn { ErrorMessage(RuntimeException("Failed to convert ${grouped.key}", it)) }
                    }
                    MessageType.LEVELS_VIEWER_XP_CHANGED -> {
                        grouped.map { tmgConverter.convertLevelsRealtimeMessage(it, listOf()) }
                    }
                    else -> grouped.ignoreElements().toFlowable()
                }
            }
            .share()
    }

    companion object {
        /**
         * Five minutes is 300,000 ms.
         */
        private val LEVELS_TTL = TimeUnit.MINUTES.toMillis(5L)
    }
}
