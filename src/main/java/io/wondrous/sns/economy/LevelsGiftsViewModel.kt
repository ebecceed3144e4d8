/*
 * Exposes the current viewer's level once the levels config turns the progress view on, and turns
 * clicks on the gifts view into one-shot events. The config stream gates the level stream: the
 * first true value switches over to the level results, and only successful ones are kept. Clicks
 * pushed through the subject are wrapped in LiveDataEvent and published as LiveData.
 */
package io.wondrous.sns.economy

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import com.meetme.utils.rxjava.toResult
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressSource
import javax.inject.Inject

class LevelsGiftsViewModel @Inject constructor(levelSource: LevelViewerProgressSource, configRepo: ConfigRepository): ViewModel() {

    /**
     * A PublishSubject does not replay, so clicks sent before anything observes the event stream
     * are lost.
     */
    private val onViewerLevelProgressGiftsViewClick = PublishSubject.create<Boolean>()

    val userLevel: LiveData<UserLevel>
    private val userLevelObservableResult = levelSource
            .userLevel(CURRENT_USER_ID)
            .subscribeOn(Schedulers.io())
            .toResult()

    private val shouldShowLevelProgressViewObservable = configRepo.getLevelsConfig()
            .map { it.shouldShowLevelProgressView }
            .subscribeOn(Schedulers.io())
    val showLevelViewerProgressView: LiveData<LiveDataEvent<Boolean>>

    private val userLevelObservable = shouldShowLevelProgressViewObservable
            .filter { it }
            .take(1)
            .switchMap {
                userLevelObservableResult
                        .filter { it.isSuccess }
                        .map { it.data }
            }

    init {
        userLevel = userLevelObservable.toLiveDataStream()

        showLevelViewerProgressView = (onViewerLevelProgressGiftsViewClick.map { LiveDataEvent(it) }).toLiveDataStream()
    }

    fun onViewerLevelProgressGiftsViewClick() {
        onViewerLevelProgressGiftsViewClick.onNext(true)
    }

    companion object {
        private const val CURRENT_USER_ID = "me"
    }
}
