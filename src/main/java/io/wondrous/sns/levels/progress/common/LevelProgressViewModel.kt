/*
 * Loads the level catalog and the user's level from LevelProgressSource on the io scheduler and
 * caches both. It exposes LiveData derived from them: current title, points, distance to the next
 * level, badges, the level groups with per-group badge images, and rewards for a group picked
 * through setSelectedLevelGroup. Fetch failures for the user level and the catalog are reported
 * once through onError. Derived values stay empty until every input they combine has arrived.
 */
package io.wondrous.sns.levels.progress.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.meetme.util.androidx.lifecycle.map
import com.meetme.util.androidx.lifecycle.toLiveData

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelGroup
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.levels.progress.UserLevelGroup
import io.wondrous.sns.levels.progress.UserLevelRewardItem
import io.wondrous.sns.util.SingleEventLiveData
import io.wondrous.sns.util.extensions.toResult

import javax.inject.Inject

class LevelProgressViewModel @Inject constructor(
    private val userId: String,
    private val levelsSource: LevelProgressSource
) : ViewModel() {

    /**
     * doOnError sits before toResult, so a catalog failure is both reported on onError and turned
     * into a failed Result. cache replays that single result to catalogLiveData and to the group
     * stream, so the catalog is requested once.
     */
    private val catalogObservable: Observable<Result<List<Level>>> =
        levelsSource.catalog()
            .subscribeOn(Schedulers.io())
            .doOnError { _onError.postValue(SnsException("Error fetching Levels catalog", it)) }
            .toResult()
            .share()
            .cache()

    private val catalogLiveData: LiveData<Result<List<Level>>> = catalogObservable.toLiveData()

    /**
     * Failed results are dropped, so this stream emits nothing when the catalog fails. Groups keep
     * first-seen order: levels in groups A, A, B give [A, B].
     */
    private val allStreamerGroupsObservable: Observable<List<LevelGroup>> =
        catalogObservable.filter(Result<List<Level>>::isSuccess)
            .map { it.data }
            .map { catalog -> catalog.map { it.group }.distinctBy { it.id } }
            .share()

    /**
     * Errors become Result.fail instead of ending the stream, and cache keeps re-observation from
     * refetching.
     */
    private val userLevelResult: LiveData<Result<UserLevel>> = (levelsSource.userLevel(userId)
            .subscribeOn(Schedulers.io())
            .map { Result.success(it) }
            .onErrorReturn { Result.fail(it) }
            .cache()).toLiveData()

    private val allStreamerGroupsResult: LiveData<Result<List<LevelGroup>>> = (allStreamerGroupsObservable
            .map { Result.success(it) }
            .onErrorReturn { Result.fail(it) }
            .cache()).toLiveData()

    private val _onError = SingleEventLiveData<Throwable?>()
    val onError: LiveData<Throwable?> = _onError

    /**
     * On failure the error is reported and null is returned, so userLevel gets no value and every
     * value mapped or zipped from it stays unset. setValue here needs the main thread, unlike the
     * postValue used for the catalog.
     */
    private val userLevel: LiveData<UserLevel> = Transformations.switchMap(userLevelResult) { result ->
        if (result.isSuccess) {
            MutableLiveData<UserLevel>().apply { value = result.data }
        } else {
            _onError.value = SnsException("Error fetching user level progress data", result.error)
            null
        }
    }

    val progressLevel: LiveData<UserLevel> = userLevel

    val currentLevelTitle: LiveData<String?> = Transformations.map(progressLevel) { it.currentLevel.name }

    val currentPoints: LiveData<Long?> = Transformations.map(userLevel) { it.totalPoints }

    /**
     * The first value is what remains to the next level: a next level needing 1000 with 750 total
     * points gives (250, its name).
     */
    val pointsToNextLevelPair: LiveData<Pair<Long, String>?> = Transformations.map(userLevel) {
        Pair(it.nextLevel.pointsRequired - it.totalPoints, it.nextLevel.name)
    }

    val currentLevelBadgeUrl: LiveData<String?> = Transformations.map(userLevel) { it.currentLevel.getLargeImageUrl() }

    val progressCurrentLevelName: LiveData<String?> = currentLevelTitle

    val progressNextLevelName: LiveData<String?> = Transformations.map(userLevel) { it.nextLevel.name }

    private val selectedLevelGroup = MutableLiveData<LevelGroup>()

    val selectedLevelGroupRewardsText: LiveData<String?> =
        Transformations.map(selectedLevelGroup) { levelGroup -> levelGroup?.name }

    /**
     * Rewards from every catalog level in the selected group are flattened into one list. The
     * result is null while the group, user level or catalog data is missing.
     */
    val rewardsForSelectedLevelGroup: LiveData<List<UserLevelRewardItem>?> = CompositeLiveData.zip(
        true,
        selectedLevelGroup,
        userLevel,
        catalogLiveData
    ) { group, level, catalog ->
        val catalogLevels = catalog?.data
        if (group != null && level != null && catalogLevels != null) {
            catalogLevels.filter { it.group == group }.flatMap {
                getRewardsForUserLevel(it, level)
            }
        } else null
    }

    val allUserLevelGroups: LiveData<List<UserLevelGroup>> = CompositeLiveData.zip(
        true,
        allStreamerGroupsResult,
        userLevel,
        catalogLiveData
    ) { result, level, catalog ->
        val allGroups = result?.data
        val catalogLevels = catalog?.data
        if (allGroups != null && level != null && catalogLevels != null) {
            val currentLevel = level.currentLevel
            allGroups.map { group ->
                val highestLevelInGroup = catalogLevels.last { l -> l.group == group }
                val didUserReachHighestLevelInGroup = level.totalPoints >= highestLevelInGroup.pointsRequired
                val lowestLevelInGroup by lazy { catalogLevels.first { l -> l.group == group } }
                val didUserReachLowestLevelInGroup by lazy { level.totalPoints >= lowestLevelInGroup.pointsRequired }
                // Badge: highest level once reached, otherwise the user's current level once the group is reached,
                // otherwise the group's lowest level
                val imageUrl: String? = if (didUserReachHighestLevelInGroup) {
                    highestLevelInGroup.getMediumImageUrl()
                } else if (didUserReachLowestLevelInGroup) {
                    level.currentLevel.getMediumImageUrl()
                } else {
                    lowestLevelInGroup.getMediumImageUrl()
                }

                // The short name is filled in only for the group holding the user's current level,
                // matched by group id.
                val nameIfCurrent: String? = (if (currentLevel.group.id == group.id) {
                    currentLevel
                } else null)?.shortName
                UserLevelGroup(group, didUserReachLowestLevelInGroup, imageUrl, nameIfCurrent)
            }
        } else null
    }

    /**
     * Hidden groups are removed only here. currentUserLevelGroup searches the unfiltered list.
     */
    val allVisibleUserLevelGroups: LiveData<List<UserLevelGroup>> = allUserLevelGroups.map() { groups ->
        groups.filter { g -> !g.levelGroup.isHidden }
    }

    val currentUserLevelGroup: LiveData<UserLevelGroup?> = CompositeLiveData.zip(
        true,
        userLevel,
        allUserLevelGroups
    ) { lvl, list ->
        if (list != null) {
            val currentGroup = lvl?.currentLevel?.group
            // Groups are matched by equality with the current level's group, not by id as above.
            val foundGroup = list.first { it.levelGroup == currentGroup }
            foundGroup
        } else null
    }

    /**
     * This sets the value directly, so it must be called on the main thread. Passing null makes
     * rewardsForSelectedLevelGroup null.
     */
    fun setSelectedLevelGroup(levelGroup: LevelGroup?) {
        selectedLevelGroup.value = levelGroup
    }

    companion object {

        /**
         * Each reward that the level grants for the user's total points is wrapped with that level
         * and those points.
         */
        internal fun getRewardsForUserLevel(level: Level, currentUserLevel: UserLevel): List<UserLevelRewardItem> {
            return level.rewardsForPoints(currentUserLevel.totalPoints)
                .map { UserLevelRewardItem(it, level, currentUserLevel.totalPoints) }
        }
    }
}
