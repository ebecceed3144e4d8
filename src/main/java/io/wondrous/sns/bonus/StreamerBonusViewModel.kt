/*
 * Turns the repository's streamer bonus config into screen state. loadData first posts LOADING,
 * then fetches the config and converts it into bar fractions through calculateProgressValue. The
 * result is posted as CONTENT with the converted configs, or as an error state that separates
 * network failures from all others. The history flag is a separate stream, built once when the
 * view model is created from the live config, and it is exposed as LiveData.
 */
package io.wondrous.sns.bonus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.util.annotation.Mockable

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.bonus.view.BonusProgressData
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.StreamerBonusRepository
import io.wondrous.sns.data.model.SnsMilestone
import io.wondrous.sns.data.model.SnsStreamerBonusConfig
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.extensions.isNetworkException

import java.util.Calendar
import java.util.TimeZone

import javax.inject.Inject

@Mockable
class StreamerBonusViewModel @Inject constructor(
    private val streamerBonusRepository: StreamerBonusRepository,
    private val configRepository: ConfigRepository,
    private val rxTransformer: RxTransformer
) : RxViewModel() {

    val streamerBonusConfig = MutableLiveData<StreamerBonusConfigs>()
    /**
     * This initializer can read configRepository because Kotlin assigns constructor properties
     * before property initializers run.
     */
    val streamerHistoryEnabled: LiveData<Boolean> = getStreamerBonusHistoryEnabledLiveData()
    val contentState = MutableLiveData<ContentState>()

    fun loadData() {
        // postValue is used throughout so these updates are safe to issue from whichever thread
        // the Rx callbacks run on.
        contentState.postValue(ContentState.LOADING)
        addDisposable(streamerBonusRepository.getStreamerBonusConfig()
                .map { this::convertToStreamerBonusConfigs.invoke(it) }
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({
                    contentState.postValue(ContentState.CONTENT)
                    streamerBonusConfig.postValue(it)
                }, this::onStreamerBonusConfigError))
    }

    private fun onStreamerBonusConfigError(it: Throwable?) {
        // A null throwable, or any failure that is not a network exception, falls through to the
        // generic ERROR state.
        if (it != null && it.isNetworkException()) {
            contentState.postValue(ContentState.ERROR_NO_CONNECTION)
        } else {
            contentState.postValue(ContentState.ERROR)
        }
    }

    private fun convertToStreamerBonusConfigs(snsBonusConfig: SnsStreamerBonusConfig): StreamerBonusConfigs {
        val progressDiamonds = calculateProgressValue(snsBonusConfig.diamondsReceived, snsBonusConfig.diamondMilestones)
        val progressTime = calculateProgressValue(snsBonusConfig.totalStreamed, snsBonusConfig.timeMilestones)
        val data = BonusProgressData(progressDiamonds, progressTime, snsBonusConfig.bonusPercent)
        return StreamerBonusConfigs(snsBonusConfig, data)
    }

    // Every milestone fills an equal share of the bar; the first unreached one is filled proportionally
    private fun calculateProgressValue(currentValue: Int, milestones: List<SnsMilestone>): Float {
        // With milestones [100, 300] and currentValue 200, groupLength is 0.5. The first milestone
        // is passed, giving 0.5, and the second adds 0.5 * 100 / 200 = 0.25, for 0.75. Passing
        // every milestone returns 1.0. An empty list skips the loop and returns 0. The
        // proportional step expects ascending milestone values.
        val groupLength = MAX_PROGRESS / milestones.size.toFloat()
        var previousMilestoneAmount = MIN_MILESTONE_AMOUNT
        var progress = MIN_PROGRESS
        for (milestoneValue in milestones.map { it.value }) {
            if (currentValue < milestoneValue) {
                progress += groupLength * (currentValue - previousMilestoneAmount) / (milestoneValue - previousMilestoneAmount)
                break
            }
            progress += groupLength
            previousMilestoneAmount = milestoneValue
        }
        return progress
    }

    private fun getStreamerBonusHistoryEnabledLiveData(): LiveData<Boolean> =
            (configRepository.liveConfig
                    .map { it.isStreamerMonthlyBonusHistoryEnabled }
                    .onErrorResumeNext(Observable.empty())
                    .subscribeOn(Schedulers.io())).toLiveData()


    companion object {
        private const val MAX_PROGRESS = 1F
        private const val MIN_PROGRESS = 0F
        private const val MIN_MILESTONE_AMOUNT = 0
    }

}

/**
 * Returns a UTC Calendar set to the config's server time, so date fields read from it are
 * UTC-based.
 */
fun SnsStreamerBonusConfig.currentServerTimeUtc(): Calendar =
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            time = currentServerTime
        }
