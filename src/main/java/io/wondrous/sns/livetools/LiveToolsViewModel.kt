/*
 * Exposes live-stream tool settings for the current user as LiveData. The live config and a
 * streamer profile are loaded on the IO scheduler, and any load failure is posted to
 * errorLoadingData instead of ending the screen's stream with an error. The profile is fetched by
 * resolving the current user, then their mini profile, then streamer metadata with parameters
 * chosen from the levels config. toolsConfigData merges the first live config with the first
 * profile it receives into one SnsStreamerToolsConfig. streamerLevel shows the user level only
 * while levels are enabled for streamers.
 */
package io.wondrous.sns.livetools

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.util.annotation.Mockable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.SnsStreamerToolsConfig
import io.wondrous.sns.data.model.StreamerProfileParams
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.metadata.StreamerProfile
import javax.inject.Inject

@Mockable
open class LiveToolsViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val metadataRepository: MetadataRepository,
    private val configRepository: ConfigRepository
) : ViewModel() {
    val liveConfig = getLiveConfigObservable()
    /**
     * fromPublisher subscribes to the flowable only while this LiveData has active observers, so
     * the profile request starts when something observes it.
     */
    val streamerProfile = LiveDataReactiveStreams.fromPublisher(getStreamerProfileFlowable())
    val feedbackEmail = Transformations.map(liveConfig) { it.videoFeedConfig.feedbackConfig.liveFeedbackModuleEmail }
    /**
     * Filled with postValue because both loaders fail on the IO thread, not the main thread.
     */
    val errorLoadingData = MutableLiveData<Throwable>()

    val toolsConfigData = MediatorLiveData<SnsStreamerToolsConfig?>()

    init {
        // Build the tools config once, from the first live config and the first streamer profile
        toolsConfigData.addSource(liveConfig) { liveConfig ->
            toolsConfigData.removeSource(this@LiveToolsViewModel.liveConfig)

            // A null config adds no profile source, and the config source is already removed, so
            // toolsConfigData then never gets a value.
            liveConfig?.let { config ->
                toolsConfigData.addSource(streamerProfile) { streamerProfile ->
                    toolsConfigData.removeSource(this@LiveToolsViewModel.streamerProfile)

                    toolsConfigData.setValue(
                        SnsStreamerToolsConfig(
                            isBlockUsersListEnabled = config.isBlockUsersListEnabled,
                            isStreamerMonthlyBonusEnabled = config.isStreamerMonthlyBonusEnabled
                                    && streamerProfile?.counts?.lifeTimeDiamonds.let {
                                    // A missing profile or count counts as 0. For example, with a
                                    // minimum of 200, a lifetime count of 250 enables the bonus,
                                    // while a null count gives 0 and disables it.
                                    if (it == null) 0 else it
                                } >= config.streamerMonthlyBonusMinDiamonds,
                            isStreamerBroadcastHistoryEnabled = config.streamerHistoryConfig.enabled
                        )
                    )
                }
            }
        }
    }

    /**
     * Built on first access. A failing levels config falls back to false, so the level is hidden
     * rather than reported through errorLoadingData.
     */
    val streamerLevel: LiveData<UserLevel?> by lazy {
        val streamerLevelEnabled = configRepository.levelsConfig.map {
            it.enabledForStreamer
        }.onErrorReturn {
            false
        }
            .subscribeOn(Schedulers.io())
            .toLiveData()

        CompositeLiveData({
            // A flag that is still unset is treated like false, so no level appears until the flag
            // has loaded as true.
            if (streamerLevelEnabled.value != true) {
                null
            } else {
                streamerProfile.value?.userLevel
            }
        }).addSources(streamerLevelEnabled, streamerProfile)
    }

    /**
     * singleOrError needs levelsConfig to emit exactly one item and complete. An empty or
     * multi-item stream becomes an error and goes to errorLoadingData.
     */
    private fun getStreamerProfileFlowable(): Flowable<StreamerProfile?> {
        return profileRepository.currentUser
            .flatMap { user ->
                profileRepository.getMiniProfile(user.objectId, null)
            }
            .map { it.userDetails }
            .flatMap { userDetails ->
                configRepository.levelsConfig
                    .map { levelsConfig ->
                        mutableListOf(
                            StreamerProfileParams.TOP_FANS,
                            StreamerProfileParams.BALANCE,
                            StreamerProfileParams.COUNTERS
                        ).apply {
                            // The level is requested only when it can be shown, the same gate
                            // streamerLevel applies.
                            if (levelsConfig.enabledForStreamer) {
                                add(StreamerProfileParams.LEVEL)
                            }
                        }.map { it.value }
                    }
                    .singleOrError()
                    .flatMap { streamerProfileParams ->
                        metadataRepository.getStreamerProfile(userDetails.tmgUserId, streamerProfileParams)
                    }

            }
            .toFlowable()
            .onErrorResumeNext { t: Throwable ->
                errorLoadingData.postValue(t)
                // On error no profile is emitted, so streamerProfile stays unset and
                // toolsConfigData is never built.
                Flowable.empty()
            }
            .subscribeOn(Schedulers.io())
    }

    private fun getLiveConfigObservable(): LiveData<LiveConfig> {
        return configRepository.liveConfig
            .onErrorResumeNext { t: Throwable ->
                errorLoadingData.postValue(t)
                // On error liveConfig stays unset, so feedbackEmail and toolsConfigData never
                // receive a value.
                Observable.empty()
            }
            .subscribeOn(Schedulers.io())
            .toLiveData()
    }

}
