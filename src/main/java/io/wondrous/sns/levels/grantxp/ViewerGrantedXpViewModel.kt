/*
 * Supplies reactive streams for a granted-XP screen: the streamer's name, photo and level badge,
 * the granted amount, its background color and a density-matched background image URL. Injected
 * constants are wrapped as single-item observables. The streamer profile is fetched on the io
 * scheduler and shared between the name and photo streams. The background URL is built by pairing
 * the levels config's base URL with its background URL.
 */
package io.wondrous.sns.levels.grantxp

import android.util.DisplayMetrics
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.model.Profile
import javax.inject.Inject
import javax.inject.Named

class ViewerGrantedXpViewModel @Inject constructor(
    @Named("granted-xp-streamer-id") streamerId: String,
    @Named("granted-xp-streamer-level-badge") streamerLevelBadge: String,
    @Named("granted-xp-reward-amount") grantedXp: Long,
    @Named("granted-xp-bg-color") grantedXpBgColor: Int,
    @Named("granted-xp-density-dpi") densityDpi: Int,
    profileRepository: SnsProfileRepository,
    configRepository: ConfigRepository
) : ViewModel() {
    /**
     * A config emission whose base URL is null is dropped here, not passed on as an error.
     */
    private val assetBaseUrl = configRepository.getLevelsConfig()
        .map { if (it.assetBaseUrl == null) Result.failure<String>(NullPointerException()) else Result.success(it.assetBaseUrl) }
        .filter { it.isSuccess }
        .map { it.getOrNull() }

    /**
     * Same filtering as the base URL: configs without a background URL emit nothing.
     */
    private val assetBackgroundUrl = configRepository.getLevelsConfig()
        .map { if (it.grantedXpBgUrl == null) Result.failure<String>(NullPointerException()) else Result.success(it.grantedXpBgUrl) }
        .filter { it.isSuccess }
        .map { it.getOrNull() }

    /**
     * A fetch failure ends the stream with no items, and share lets the name and photo subscribers
     * reuse one upstream subscription.
     */
    private val streamerProfile: Observable<Profile> = profileRepository.getProfile(streamerId)
        .subscribeOn(Schedulers.io())
        .toObservable()
        .onErrorResumeNext(Observable.empty())
        .share()

    val error: Observable<Throwable> = streamerProfile.materialize()
        .filter { it.isOnError }
        .map<Throwable> { SnsException("Error fetching user profile", it.error) }

    /**
     * Zip pairs the nth base URL with the nth background URL, so nothing is emitted until both
     * config streams have produced a value.
     */
    val backgroundUrl = Observable.zip(
        assetBaseUrl,
        assetBackgroundUrl,
        BiFunction { baseUrl: String, bgUrl: String -> bgUrl.fullyQualifiedDpiUrl(baseUrl, densityDpi) }
    )

    /**
     * Profiles without a square picture produce no photo emission.
     */
    val streamerPhoto = streamerProfile.filter { it.profilePicSquare != null }.map { it.profilePicSquare }

    val streamerName = streamerProfile.map { it.firstName }

    val streamerLevelBadge = Observable.just(streamerLevelBadge)

    val grantedPointsBackgroundColor = Observable.just(grantedXpBgColor)

    val grantedPoints = Observable.just(grantedXp)

    /**
     * Combines the asset base url with this relative url, replacing the "{dpi}" placeholder
     * with the smallest supported density that is at least the given device density
     * (falling back to the largest one).
     */
    private fun String.fullyQualifiedDpiUrl(baseUrl: String, densityDpi: Int): String {
        // For example, densityDpi 420 picks 480, so "img/{dpi}/bg.png" with base "cdn" becomes
        // "cdn/img/480/bg.png". Any density above 1280 falls back to 1280.
        return trimStart(*charArrayOf())
            .replace(
                "{dpi}",
                intArrayOf(
                    DisplayMetrics.DENSITY_HIGH, // 240
                    DisplayMetrics.DENSITY_XHIGH, // 320
                    DisplayMetrics.DENSITY_XXHIGH, // 480
                    DisplayMetrics.DENSITY_XXXHIGH, // 640
                    960,
                    1280
                )
                    .firstOrNull { densityDpi <= it }
                    ?.toString()
                    ?: 1280.toString()
            ).let { "${baseUrl.trimEnd(*charArrayOf())}/$it" }
    }
}
