/*
 * Builds a stream of level badge items for a user's streamer profile. It emits only when the
 * levels config enables the badge, the user's current streamer level has a badge JSON URL, and the
 * config has an asset base URL. The shared config stream gates the flow first. The level lookup
 * and the base URL are then combined into a URL-based badge source resolved for the screen DPI.
 */
package io.wondrous.sns.streamerprofile

import com.meetme.utils.rxjava.toObservable
import com.meetme.utils.rxjava.trueOrEmpty
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.levels.view.badge.profile.LevelBadgeSource
import io.wondrous.sns.levels.view.badge.profile.LevelDpiResolver
import io.wondrous.sns.levels.view.badge.profile.LevelUrlResolver
import io.wondrous.sns.levels.view.badge.profile.UrlLevelBadgeSource

/**
 * Provide an Observable of [LevelProfileBadgeItem] that emits nothing if the flag is off or any of the needed parts is missing
 */
class LevelBadgeSourceUseCase constructor(
        private val levelRepository: LevelRepository,
        configRepository: ConfigRepository,
        private val screenDpi: Int
) {

    /**
     * replay() with refCount(1) lets the flag check and the base URL lookup share one upstream
     * subscription while any subscriber is active, and later subscribers receive the config values
     * already emitted.
     */
    private val config = configRepository
            .levelsConfig
            .replay()
            .refCount(1)

    data class LevelProfileBadgeNameUrl(
            val levelName: String,
            val jsonUrl: String
    )

    data class LevelProfileBadgeItem(
            val levelName: String,
            val source: LevelBadgeSource
    )

    fun getBadgeSource(userId: String): Observable<LevelProfileBadgeItem> {
        return Observable.defer {
            // Each enabled-flag emission starts a fresh badge lookup through flatMap, so a
            // disabled or silent flag yields no items.
            isBadgeEnabled()
                    .flatMap {
                        getBadgeItem(userId)
                    }
        }
    }

    internal fun getBadgeItem(userId: String): Observable<LevelProfileBadgeItem> {
        // combineLatest emits only after both sources have emitted at least once, so an empty
        // level URL or base URL leaves the result empty.
        return Observable.combineLatest(
                getLevelBadgeUrl(userId),
                getAssetBaseUrl(),
                BiFunction<LevelProfileBadgeNameUrl, String, LevelProfileBadgeItem> { nameUrl, baseUrl ->
                    LevelProfileBadgeItem(
                            nameUrl.levelName,
                            UrlLevelBadgeSource(
                                    nameUrl.jsonUrl,
                                    LevelUrlResolver(baseUrl, LevelDpiResolver(screenDpi))
                            )
                    )
                }
        )
    }

    private fun getLevelBadgeUrl(userId: String) = levelRepository
            .getUserLevel(userId)
            .flatMap { userLevelProfile ->
                val streamerLevelProfile = userLevelProfile.streamer
                val currentLevelProfile = streamerLevelProfile?.currentLevel

                // A missing streamer profile, current level or badge URL produces no emission for
                // this user rather than an error.
                if (currentLevelProfile != null && currentLevelProfile.badgeJsonUrl != null) {
                    Observable.just(LevelProfileBadgeNameUrl(currentLevelProfile.name, currentLevelProfile.badgeJsonUrl))
                } else {
                    Observable.empty()
                }
            }

    internal fun isBadgeEnabled(): Observable<Boolean> {
        return config.flatMap {
            it.shouldShowStreamerProfileBadge.trueOrEmpty()
        }
    }

    private fun getAssetBaseUrl(): Observable<String> {
        // A null asset base URL maps to an empty stream.
        return config.flatMap { levelsConfig ->
            levelsConfig.assetBaseUrl?.toObservable()
                    ?: Observable.empty()
        }
    }
}
