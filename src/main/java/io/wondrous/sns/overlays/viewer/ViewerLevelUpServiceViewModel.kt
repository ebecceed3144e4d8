/*
 * Exposes viewer level-change messages as LiveData, but only while the levels config enables
 * viewer levels. Each config value switches the source between the repository's private user
 * events and an empty stream, so turning the flag off stops delivery. Each event that passes is
 * extended with the catalog's skipped viewer levels before it reaches observers.
 */
package io.wondrous.sns.overlays.viewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerLevelChangedMessage
import javax.inject.Inject

class ViewerLevelUpServiceViewModel @Inject constructor(
    configRepository: ConfigRepository,
    levelRepository: LevelRepository
) : ViewModel() {

    /**
     * LATEST keeps only the newest config value if downstream falls behind.
     */
    private val isViewerLevelEnabled = configRepository.getLevelsConfig()
        .map { it.enabledForViewer }
        .toFlowable(BackpressureStrategy.LATEST)

    /**
     * Level-change messages without an animation URL are dropped here and never reach observers.
     */
    private val viewerLevelEventChanges = levelRepository.privateUserEvents
        .ofType(LevelsViewerLevelChangedMessage::class.java)
        .filter { event: LevelsViewerLevelChangedMessage ->
            event.newLevel.levelUpAnimationUrl != null
        }

    val viewerLevelChangeEvents: LiveData<LevelsViewerLevelChangedMessage> = isViewerLevelEnabled
        .switchMap {
            // switchMap cancels the previous inner stream on each new config value, so old
            // subscriptions do not pile up.
            when (it) {
                true -> viewerLevelEventChanges
                false -> Flowable.empty()
            }
        }
        .subscribeOn(Schedulers.io())
        .map { event ->
            // Add all skipped levels since last level up
            event.levelsList.addAll(
                levelRepository.catalog
                    .map { it.viewer.filter { level ->
                        event.previousLevel?.let {
                            // Don't add levels which are prev level and lower or above new level and higher
                            level.pointsRequired > it.pointsRequired && level.pointsRequired <= event.newLevel.pointsRequired
                        } ?: run {
                            // If there is no previous level then only add level for current event
                            level.pointsRequired == event.newLevel.pointsRequired
                        }
                    }.sorted() }
                    .blockingFirst()
            )
            // The same event is returned with its levelsList extended; blockingFirst waits on the
            // io thread for the catalog. For example, previous level 100 points, new level 300,
            // and catalog levels at 100, 200 and 300 add the 200 and 300 levels; with no previous
            // level only the 300 level is added.
            event
        }.toLiveData()

}
