/*
 * Exposes the battle-start screen state as LiveData and sends battle challenges. Config and
 * user-settings flows become LiveData through LiveDataReactiveStreams, while one-off requests run
 * on the io scheduler, report to the main thread and are tracked in one CompositeDisposable. The
 * opponents list is loaded from construction and on each refreshOpponents call, but only while the
 * config enables the challengers list. Both challenge methods feed the same sent-info and error
 * LiveData, so observers cannot tell which call produced them except through the isInstantMatch
 * flag.
 */
package io.wondrous.sns.battles.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.plusAssign
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.exception.battles.NotAcceptingChallengesException
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.util.SingleEventLiveData
import javax.inject.Inject

class BattlesStartViewModel @Inject constructor(
    private val battlesRepository: BattlesRepository,
    configRepo: ConfigRepository
) : ViewModel() {

    /**
     * Fed only by sources that refreshOpponents adds; each source is dropped after delivering one
     * list.
     */
    private val _opponents = MediatorLiveData<List<SnsUserDetails>>()
    private val _battleChallengeError = MutableLiveData<Throwable>()
    private val _battleChallengeSentInfo = MutableLiveData<OutgoingBattleChallengeInfo>()
    /**
     * A payload-free one-shot event fired when loading opponents fails with
     * TemporarilyUnavailableException.
     */
    private val _maintenanceError = SingleEventLiveData<Void>()

    private val disposables = CompositeDisposable()

    /**
     * Maps the battles config to its displayChallengersList flag; LATEST backpressure keeps only
     * the newest flag if the main thread falls behind.
     */
    val challengersListEnabled: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(
        configRepo.getBattlesConfig()
            .map { config -> config.displayChallengersList }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toFlowable(BackpressureStrategy.LATEST)
    )

    var userToChallenge: SnsUserDetails? = null

    /**
     * This block must stay below the fields refreshOpponents reads, since property initializers
     * and init blocks run in source order.
     */
    init {
        refreshOpponents()
    }

    val opponents: LiveData<List<SnsUserDetails>>
        get() = _opponents

    /**
     * The settings request starts only when this LiveData first gets an active observer.
     */
    val acceptingChallengesSetting: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(
        battlesRepository.getUserSettings(null)
            .map { it.acceptingChallenges }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toFlowable()
    )

    val battleChallengeError: LiveData<Throwable>
        get() = _battleChallengeError

    val battleChallengeSentInfo: LiveData<OutgoingBattleChallengeInfo>
        get() = _battleChallengeSentInfo

    val maintenanceError: LiveData<Void>
        get() = _maintenanceError

    /**
     * Checks the opponent's own settings first, so a challenge to someone who has turned
     * challenges off fails with NotAcceptingChallengesException without calling createBattle.
     */
    fun challengeUserToBattle(broadcastId: String, opponentUserId: String, tag: String) {
        disposables.addAll(battlesRepository.getUserSettings(opponentUserId)
            .flatMap { opponentUserSettings ->
                if (opponentUserSettings.acceptingChallenges) {
                    battlesRepository.createBattle(broadcastId, 1, opponentUserId, tag)
                } else {
                    Single.error(NotAcceptingChallengesException())
                }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { _battleChallengeSentInfo.value = OutgoingBattleChallengeInfo(it, false) },
                Consumer { _battleChallengeError.value = it }
            )
        )
    }

    /**
     * Completes without a value, so on success the tag is published as the id with isInstantMatch
     * true.
     */
    fun challengeInstantMatch(tag: String) {
        disposables += battlesRepository.createMatchMakingRequest(tag, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action { _battleChallengeSentInfo.value = OutgoingBattleChallengeInfo(tag, true) },
                Consumer { _battleChallengeError.value = it }
            )
    }

    fun setAcceptingChallengesSetting(acceptIncomingChallenges: Boolean) {
        // Fire-and-forget on the io scheduler: errors are ignored and no result reaches
        // the UI.
        disposables += battlesRepository.setUserSetting("acceptingChallenges", acceptIncomingChallenges)
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { })
    }

    fun refreshOpponents() {
        // Only the first emitted list is taken, then the source is detached
        val newList = Transformations.switchMap(challengersListEnabled) { enabled ->
            if (enabled) {
                // Errors never reach this LiveData: every failure becomes an empty list, and a
                // TemporarilyUnavailableException also fires the maintenance event first.
                LiveDataReactiveStreams.fromPublisher(
                        battlesRepository.getOpponents("mutual")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError {
                                if (it is TemporarilyUnavailableException) {
                                    _maintenanceError.call()
                                }
                            }
                            .onErrorReturn { emptyList() }
                            .toFlowable()
                )
            } else null
        }
        // When the list is disabled, switchMap gets null and emits nothing, so this listener never
        // runs and the previous list stays. Once the source yields a value, the source is removed,
        // and a later refresh must add a new one.
        _opponents.addSource(newList) {
            _opponents.value = it
            _opponents.removeSource(newList)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing pending challenge and setting requests stops their callbacks from writing
        // LiveData after the ViewModel is cleared.
        disposables.clear()
    }
}
