/*
 * Builds and exposes the state of a battle challenges screen as LiveData. setChallengers turns
 * each incoming challenge extra into a BattleChallengerProfile. It does this by zipping a network
 * mini profile with a tag looked up in a suggested-tags map, which is fetched once and then
 * cached; the finished list, or the first error, is published on the main thread. Reject and
 * cancel calls go to the battles repository and report success through one-shot events, while the
 * challenge setting and a config flag are exposed as streams. Subscriptions made by setChallengers
 * and the reject and cancel calls go into one CompositeDisposable, which is cleared in onCleared.
 */
package io.wondrous.sns.battles.challenges

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meetme.utils.rxjava.CompletableSubscriber
import com.meetme.utils.rxjava.plusAssign

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.battles.BattleChallengerProfile
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.SingleEventLiveData

import java.util.ArrayList

import javax.inject.Inject

class BattlesChallengesViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val battlesRepository: BattlesRepository,
    configRepository: ConfigRepository,
    private val transFormer: RxTransformer
) : ViewModel() {

    private val _challengers = MutableLiveData<List<BattleChallengerProfile>>()
    val challengers: LiveData<List<BattleChallengerProfile>>
        get() = _challengers

    /**
     * The stream is converted with toFlowable and has no backpressure argument, so each active
     * observation of this LiveData receives at most one settings value.
     */
    val acceptingChallengesSetting: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(
        battlesRepository.getUserSettings(null)
            .map { it.acceptingChallenges }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toFlowable()
    )

    private val _challengeCanceled = SingleEventLiveData<Void>()
    val challengeCanceled: LiveData<Void>
        get() = _challengeCanceled

    private val _outgoingChallengeCancelled = SingleEventLiveData<Void>()
    val outgoingChallengeCancelled: LiveData<Void>
        get() = _outgoingChallengeCancelled

    /**
     * Receives the error from setChallengers when any profile in the batch fails, and no
     * challenger list is published for that call.
     */
    val challengersError = MutableLiveData<Throwable>()

    private val disposables = CompositeDisposable()

    // Challenges the server reported as no longer valid
    val rejectedChallenges = ArrayList<String>()

    /**
     * LATEST keeps only the newest config value when the main thread falls behind the config
     * stream.
     */
    val showNewMiniProfile: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(
        configRepository.liveConfig
            .map { it.isMiniProfileNewDesignEnabled }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toFlowable(BackpressureStrategy.LATEST)
    )

    // Cached so the suggested tags are fetched once for all challengers
    private val suggestedTags: Single<Map<String, SnsTag>> = battlesRepository.getSuggestedTags()
            .map<Map<String, SnsTag>> {
                // Keys the tags by name, so if two tags share a name, the later one wins; a failed
                // fetch becomes an empty map instead of an error.
                mutableMapOf<String, SnsTag>().apply{
                    it.forEach { tag -> put(tag.name, tag)}
                }
            }
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(mapOf())
            .cache()

    fun setChallengers(battleChallengers: List<BattlesChallengesExtra>) {
        // concatMapSingle handles challengers one at a time, so the published list keeps the input
        // order. Inside each item, the profile and tag requests run in parallel through zip. An
        // empty input publishes an empty list.
        disposables += Flowable.fromIterable(battleChallengers)
            .concatMapSingle { challenger ->
                Single.zip(
                    getProfile(challenger.userId).subscribeOn(Schedulers.io()),
                    resolveTag(challenger.tag).subscribeOn(Schedulers.io()),
                    BiFunction<SnsMiniProfile, SnsTag, BattleChallengerProfile> { profile, tag ->
                        BattleChallengerProfile(
                            profile,
                            challenger.challengeId,
                            tag,
                            challenger.wins
                        )
                    }
                )
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result: List<BattleChallengerProfile>?, throwable: Throwable? ->
                if (throwable != null) {
                    challengersError.value = throwable
                } else {
                    _challengers.value = result
                }
            }
    }

    fun rejectChallenge(challengeId: String) {
        disposables += battlesRepository.cancelBattleChallenge(challengeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _challengeCanceled.call() }, {
                // Only this error type records the id; any other failure is ignored, and
                // challengeCanceled does not fire.
                if (it is InvalidBattleChallengeException) {
                    rejectedChallenges += challengeId
                }
            })
    }

    private fun getProfile(userId: String): Single<SnsMiniProfile> = profileRepository.getMiniProfileFromNetworkUserId(userId, null)

    /**
     * If a tag is missing from the map, a bare tag is built from the name, for example "fire"
     * becomes SnsTag("fire"). As a result, tag resolution never fails a challenger.
     */
    private fun resolveTag(tagName: String): Single<SnsTag> = suggestedTags.map { tagsMap ->
        tagsMap[tagName] ?: SnsTag(tagName)
    }.onErrorReturn { SnsTag(tagName) }

    override fun onCleared() {
        super.onCleared()
        // Disposing in-flight requests keeps late results from writing to LiveData after the
        // ViewModel is gone.
        disposables.clear()
    }

    fun setAcceptingChallengesSetting(acceptIncomingChallenges: Boolean) {
        // The string key names the server-side setting; the transformer supplies the schedulers,
        // and the empty subscriber ignores the result.
        battlesRepository.setUserSetting("acceptingChallenges", acceptIncomingChallenges)
            .compose(transFormer.completableSchedulers())
            .subscribe(CompletableSubscriber.create())
    }

    /**
     * Only success is handled here. Errors are dropped.
     */
    fun cancelOutgoingChallenge(outgoingChallengeId: String) {
        disposables += battlesRepository.cancelBattleChallenge(outgoingChallengeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _outgoingChallengeCancelled.call() }, {})
    }

    fun cancelOutgoingInstantMatch() {
        // Uses the same event as cancelOutgoingChallenge, so observers cannot tell which kind of
        // cancel succeeded.
        disposables += battlesRepository.cancelMatchMakingRequest()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _outgoingChallengeCancelled.call() }, {})
    }
}
