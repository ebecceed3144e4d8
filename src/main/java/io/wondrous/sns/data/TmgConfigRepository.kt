/*
 * Supplies the app's feature configurations as RxJava streams, most derived from one remote JSON
 * config and a few taken straight from the host app config. A shared remote request is converted
 * into a ConfigContainer, cached for five minutes and replayed from the cache while valid. Each
 * feature getter maps that container through TmgConverter and falls back to a default object on
 * any error. A background subscription to experiment assignments clears the cache when the phase
 * IDs it reports differ, so the next subscriber refetches.
 */
package io.wondrous.sns.data

import android.util.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.api.tmg.config.TmgConfigApi
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.BroadcastChatConfig
import io.wondrous.sns.data.config.BroadcasterConfig
import io.wondrous.sns.data.config.CompositeConfigContainerCallbacks
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.ContestsConfig
import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig
import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.FaceDetectionConfig
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.config.FeedConfig
import io.wondrous.sns.data.config.FeedbackConfig
import io.wondrous.sns.data.config.GiftsConfig
import io.wondrous.sns.data.config.IncentivizedVideoConfig
import io.wondrous.sns.data.config.LeaderboardConfig
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.config.LevelsConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.MagicMenuConfig
import io.wondrous.sns.data.config.SafetyConfig
import io.wondrous.sns.data.config.StreamerInterfaceConfig
import io.wondrous.sns.data.config.TreasureDropConfig
import io.wondrous.sns.data.config.UnlockablesConfig
import io.wondrous.sns.data.config.VerificationConfig
import io.wondrous.sns.data.config.VideoCallingConfig
import io.wondrous.sns.data.config.VideoConfig
import io.wondrous.sns.data.config.ViewersOverflowConfig
import io.wondrous.sns.data.config.ViralityConfig
import io.wondrous.sns.data.config.internal.TmgBattlesConfig
import io.wondrous.sns.data.config.internal.TmgContestConfig
import io.wondrous.sns.data.config.internal.TmgCrossNetworkCompatibilityConfig
import io.wondrous.sns.data.config.internal.TmgEconomyConfig
import io.wondrous.sns.data.config.internal.TmgFaceDetectionConfig
import io.wondrous.sns.data.config.internal.TmgFaceUnityConfig
import io.wondrous.sns.data.config.internal.TmgGiftsConfig
import io.wondrous.sns.data.config.internal.TmgIncentivizedVideoConfig
import io.wondrous.sns.data.config.internal.TmgLeaderboardConfig
import io.wondrous.sns.data.config.internal.TmgLevelsConfig
import io.wondrous.sns.data.config.internal.TmgLiveConfig
import io.wondrous.sns.data.config.internal.TmgSafetyConfig
import io.wondrous.sns.data.config.internal.TmgStreamerInterfaceConfig
import io.wondrous.sns.data.config.internal.TmgTreasureDropConfig
import io.wondrous.sns.data.config.internal.TmgUnlockablesConfig
import io.wondrous.sns.data.config.internal.TmgVerificationConfig
import io.wondrous.sns.data.config.internal.TmgVideoCallingConfig
import io.wondrous.sns.data.config.internal.TmgVideoConfig
import io.wondrous.sns.data.config.internal.TmgViewersOverflowConfig
import io.wondrous.sns.data.config.internal.TmgViralityConfig
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentManager
import io.wondrous.sns.data.tmg.experiment.ExperimentConfigCallbacks
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.repo.TimedCache
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope lets consumers in the injection scope share one cache, one remote pipeline and
 * one experiment subscription.
 */
@Singleton
class TmgConfigRepository @Inject constructor(
    private val tmgConverter: TmgConverter,
    experimentAssignmentManager: ExperimentAssignmentManager,
    configApi: TmgConfigApi,
    cacheFactory: TimedCache.Factory,
    appConfig: LegacyHostAppConfig,
    configContainerCallbacks: ConfigContainer.Callbacks,
    experimentCallbacks: ExperimentConfigCallbacks,
    logger: SnsLogger
) : ConfigRepository {

    /**
     * Keeps the last successfully converted container for 5 minutes (300000 ms). The remote chain
     * writes it, remoteConfigContainer reads it, and the experiment subscription clears it.
     */
    private val configContainerCache = cacheFactory.create<ConfigContainer>(TimeUnit.MINUTES.toMillis(5))

    /**
     * Built lazily on the first conversion. It combines the host's container callbacks with the
     * experiment callbacks, so one setCallbacks call on each container wires up both.
     */
    private val compositeConfigCallbacks by lazy {
        CompositeConfigContainerCallbacks()
            .add(configContainerCallbacks)
            .add(experimentCallbacks)
    }

    /**
     * Because of share(), concurrent subscribers attach to one upstream request. Once that request
     * terminates, the next subscriber starts a new one.
     */
    private val remoteConfigContainerObservable = configApi.getConfigAsJson()
        .map { configWithExperiments ->
            experimentCallbacks.experimentsToLog = tmgConverter.convertExperiments(configWithExperiments.experimentsToLog)
            tmgConverter.convertJsonConfig(configWithExperiments).setCallbacks(compositeConfigCallbacks)
        }
        .doOnSuccess {
            // Only successful conversions reach the cache. An error skips this step, so a failed
            // fetch never overwrites or refreshes the cached container.
            configContainerCache.put(it)
        }
        .toObservable()
        .retry { attempt, error ->
            if (error is IOException || error is TimeoutException || error is InterruptedException) {
                // Only IOException, TimeoutException and InterruptedException are retried, and
                // each retry is tracked with its attempt number and error text.
                logger.track("Config Retry") { bundle ->
                    bundle
                        .putInt("attempt", attempt)
                        .putString("error", error.toString())
                }
                // RxJava counts attempts from 1. With MAX_RETRY = 3, attempts 1 and 2 return true
                // and resubscribe, while attempt 3 returns false and lets the error through, so at
                // most three requests are made.
                attempt < MAX_RETRY
            } else {
                // Any other error type fails at once without a retry.
                false
            }
        }
        .doOnError {
            // Runs only once retries are exhausted or for an error that is not retried. The error
            // still reaches subscribers, where each feature getter swaps it for its default
            // config.
            logger.trackException(it)
            Log.e("TmgConfigRepository", "Remote config failed: $it")
            experimentCallbacks.experimentsToLog = null
        }
        .share()

    /**
     * defer checks the cache at each subscription rather than at construction. Within 5 minutes of
     * a successful fetch, subscribers get the cached container as a single item; otherwise they
     * join the shared remote request.
     */
    private val remoteConfigContainer: Observable<ConfigContainer> = Observable.defer {
        if (configContainerCache.isCacheValid) {
            // The !! depends on isCacheValid implying a stored value, which doOnSuccess puts and
            // the experiment subscription clears.
            Observable.just(configContainerCache.get()!!)
        } else {
            remoteConfigContainerObservable
        }
    }

    // Clear cache if experiment phase ID changes
    private val experimentsDisposable: Disposable = experimentAssignmentManager.observe()
        .observeOn(Schedulers.computation())
        .doOnError(logger::trackException)
        .retry()
        .subscribe { (apexExperimentInfo, tmgExperimentInfo) ->
            if (apexExperimentInfo.phaseId != tmgExperimentInfo.phaseId) {
                // Each emission pairs two experiment infos, and when their phase IDs differ the
                // cached container is dropped so the next subscription refetches. Errors are
                // tracked, and the unbounded retry resubscribes so this listener stays alive.
                configContainerCache.clear()
            }
        }

    /**
     * These host-app configs are never fetched. Each one is the same appConfig instance wrapped in
     * Observable.just under a narrower interface type, emitting once and then completing.
     */
    private val broadcasterConfig = Observable.just<BroadcasterConfig>(appConfig)

    private val broadcastChatConfig = Observable.just<BroadcastChatConfig>(appConfig)

    private val feedConfig = Observable.just<FeedConfig>(appConfig)

    private val feedbackConfig = Observable.just<FeedbackConfig>(appConfig)

    private val legacyHostConfig: LegacyHostAppConfig = appConfig

    override fun getBroadcasterConfig() = broadcasterConfig

    override fun getBroadcastChatConfig() = broadcastChatConfig

    override fun getFeedConfig() = feedConfig

    override fun getFeedbackConfig() = feedbackConfig

    /**
     * Shared pattern for the remote getters: map the container through the converter, then replace
     * any error, from the fetch or from conversion, with a default-constructed config. Subscribers
     * therefore receive a value, never an error.
     */
    override fun getGiftsConfig(): Observable<GiftsConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertGiftsConfig)
            .onErrorReturn { TmgGiftsConfig() }
    }

    override fun getUnlockablesConfig(): Observable<UnlockablesConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertUnlockablesConfig)
            .onErrorReturn { TmgUnlockablesConfig() }
    }

    override fun getTreasureDropConfig(): Observable<TreasureDropConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertTreasureDropConfig)
            .onErrorReturn { TmgTreasureDropConfig() }
    }

    override fun getStreamerInterfaceConfig() : Observable<StreamerInterfaceConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertStreamerInterfaceConfig)
            .onErrorReturn { TmgStreamerInterfaceConfig() }
    }
    
    override fun getViewersOverflowConfig(): Observable<ViewersOverflowConfig> {
        return remoteConfigContainer
                .map(tmgConverter::convertViewersOverflowConfig)
                .onErrorReturn { TmgViewersOverflowConfig() }
    }

    /**
     * Returned directly rather than as an Observable, unlike the other getters.
     */
    override fun getLegacyHostConfig(): LegacyHostAppConfig = legacyHostConfig

    /**
     * Live and leaderboard configs also take the legacy host config, both in conversion and in the
     * fallback, so even the default is built from it.
     */
    override fun getLiveConfig(): Observable<LiveConfig> {
        return remoteConfigContainer
            .map { tmgConverter.convertLiveConfig(legacyHostConfig, it) }
            .onErrorReturn { TmgLiveConfig(legacyHostConfig) }
    }

    override fun getEconomyConfig(): Observable<EconomyConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertEconomyConfig)
            .onErrorReturn { TmgEconomyConfig() }
    }

    override fun getBattlesConfig(): Observable<BattlesConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertBattlesConfig)
            .onErrorReturn { TmgBattlesConfig() }
    }

    override fun getIncentivizedVideoConfig(): Observable<IncentivizedVideoConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertIncentivizedVideo)
            .onErrorReturn { TmgIncentivizedVideoConfig() }
    }

    override fun getLeaderboardConfig(): Observable<LeaderboardConfig> {
        return remoteConfigContainer
            .map { tmgConverter.convertLeaderboardConfig(legacyHostConfig, it) }
            .onErrorReturn { TmgLeaderboardConfig(legacyHostConfig) }
    }

    override fun getMagicMenuConfig(): Observable<MagicMenuConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertMagicMenuConfig)
            .onErrorReturn { TmgMagicMenuConfig() }
    }

    override fun getLevelsConfig(): Observable<LevelsConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertLevelsConfig)
            .onErrorReturn { TmgLevelsConfig() }
    }

    override fun getVideoConfig(): Observable<VideoConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertVideoConfig)
            .onErrorReturn { TmgVideoConfig() }
    }

    override fun getVideoCallingConfig(): Observable<VideoCallingConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertVideoCallingConfig)
            .onErrorReturn { TmgVideoCallingConfig() }
    }

    override fun getFaceUnityConfig(): Observable<FaceUnityConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertFaceUnityConfig)
            .onErrorReturn { TmgFaceUnityConfig() }
    }

    override fun getViralityConfig(): Observable<ViralityConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertViralityConfig)
            .onErrorReturn { TmgViralityConfig() }
    }

    override fun getSafetyConfig(): Observable<SafetyConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertSafetyConfig)
            .onErrorReturn { TmgSafetyConfig() }
    }

    override fun getCrossNetworkCompatibilityConfig(): Observable<CrossNetworkCompatibilityConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertCrossNetworkCompatibilityConfig)
            .onErrorReturn { TmgCrossNetworkCompatibilityConfig() }
    }

    override fun getFaceDetectionConfig(): Observable<FaceDetectionConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertFaceDetectionConfig)
            .onErrorReturn { TmgFaceDetectionConfig() }
    }

    /**
     * Contests take an extra step: the container is first wrapped in TmgContestConfig and then
     * converted. The fallback is a plain ContestsConfig, not a Tmg variant.
     */
    override fun getContestsConfig(): Observable<ContestsConfig> {
        return remoteConfigContainer
            .map { TmgContestConfig(it) }
            .map(tmgConverter::convertContestConfig)
            .onErrorReturn { ContestsConfig() }
    }

    override fun getVerificationConfig(): Observable<VerificationConfig> {
        return remoteConfigContainer
            .map(tmgConverter::convertVerificationConfig)
            .onErrorReturn { TmgVerificationConfig() }
    }

    /**
     * Disposes the experiment subscription when the repository is finalized. No other code in the
     * class disposes it.
     */
    protected fun finalize() {
        experimentsDisposable?.dispose()
    }

    companion object {
        /**
         * Serves as the exclusive bound in the retry predicate, so raising it by one allows one
         * more request after a network, timeout or interrupt error.
         */
        private const val MAX_RETRY = 3
    }
}
