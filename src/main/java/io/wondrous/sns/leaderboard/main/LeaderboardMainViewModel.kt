/*
 * Turns the leaderboard config stream into state for the leaderboard screen: available time slices
 * and types, the selected slice and type, the self-user card and the weekly reset announcement.
 * Every config-derived stream starts from one shared config observable, and both selections begin
 * with a default taken from the first config emission. After that default, the selections follow
 * whatever the UI pushes through sliceSelected and typeSelected. The announcement is re-evaluated
 * each time the selected slice emits.
 */
package io.wondrous.sns.leaderboard.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.jakewharton.rx.replayingShare
import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.util.time.DayOfWeek

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails
import io.wondrous.sns.leaderboard.LeaderboardSlice
import io.wondrous.sns.leaderboard.LeaderboardType

import javax.inject.Inject

class LeaderboardMainViewModel @Inject constructor(
        configRepository: ConfigRepository
) : ViewModel() {

    /**
     * replayingShare keeps a single upstream subscription for all the derived streams below and
     * replays the latest config to late subscribers, so each of them does not start its own fetch.
     */
    private val config = configRepository
            .leaderboardConfig
            .subscribeOn(Schedulers.io())
            .replayingShare()

    val availableSlices: LiveData<List<LeaderboardSlice>> = config
            .map {
                // Config entries for which LeaderboardSlice.from returns null are dropped instead
                // of appearing in the list.
                it.timeSlices.mapNotNull { slice ->
                    LeaderboardSlice.from(slice)
                }
            }
            .toLiveData()

    /**
     * take(1) fixes the default from the first config only, and falls back to TODAY when the
     * configured default does not map to a slice.
     */
    private val defaultSlice = config
            .map { LeaderboardSlice.from(it.defaultTimeSlice) ?: LeaderboardSlice.TODAY }
            .take(1)

    private val userSelectedSlice = BehaviorSubject.create<LeaderboardSlice>()

    /**
     * concat subscribes to userSelectedSlice only after defaultSlice completes, so the default
     * always comes first; a selection made earlier is not lost because BehaviorSubject replays its
     * latest value.
     */
    private val selectedSliceRx: Observable<LeaderboardSlice> = Observable.concat(defaultSlice, userSelectedSlice)

    val selectedSlice: LiveData<LeaderboardSlice> = selectedSliceRx.toLiveData()

    private val availableTypesRx: Observable<List<LeaderboardType>> = config
            .map {
                // TOP_DIAMONDS is always added first, so the list is never empty and first() in
                // defaultType cannot fail.
                ArrayList<LeaderboardType>()
                        .apply {
                            add(LeaderboardType.TOP_DIAMONDS)
                            if (it.mostPopularEnabled) {
                                add(LeaderboardType.MOST_POPULAR)
                            }
                        }
            }

    private val defaultType = availableTypesRx
            .map { it.first() }
            .take(1)

    val availableTypes: LiveData<List<LeaderboardType>> = availableTypesRx
            .toLiveData()

    private val userSelectedType = BehaviorSubject.create<LeaderboardType>()

    val selectedType: LiveData<LeaderboardType> = Observable
            // Emit the default type first, then the user's selections
            .concat(defaultType, userSelectedType)
            // Collapse to single type if duplicates happen
            .distinctUntilChanged()
            .toLiveData()

    private val selfUserSubject = BehaviorSubject.create<LeaderCardState>()

    /**
     * hide() exposes only the observable side, so only selfUser() can push states; late observers
     * still get the latest state from the BehaviorSubject.
     */
    val selfUser: LiveData<LeaderCardState> = selfUserSubject.hide().toLiveData()

    /**
     * Fetch day of week from the config when we see that it should be shown
     */
    private val shouldShowWeeklyResetAnnouncement = config
            .take(1)
            .filter { it.showWeeklyResetAnnouncement && it.weeklyResetDayOfWeek != null }
            .map { it.weeklyResetDayOfWeek!! }

    /**
     * The upstream has take(1), so when the filter drops the config it completes empty and
     * defaultIfEmpty emits Hide; each subscription yields exactly one state.
     */
    private val weeklyResetAnnouncement = shouldShowWeeklyResetAnnouncement
            .map<ResetAnnouncementState> { dayOfWeek -> ResetAnnouncementState.Show(dayOfWeek) }
            // If it shouldn't be shown, hide it
            .defaultIfEmpty(ResetAnnouncementState.Hide)

    val showResetAnnouncementRx: Observable<ResetAnnouncementState> = selectedSliceRx
            // We need to reset the source anytime the time slice changes to re-evaluate it
            .switchMap {
                // Example: switching from THIS_WEEK to TODAY disposes the announcement stream and
                // emits Hide; switching back re-subscribes, and the replayed config yields
                // Show(day) again.
                if (it == LeaderboardSlice.THIS_WEEK) {
                    weeklyResetAnnouncement
                } else {
                    Observable.just(ResetAnnouncementState.Hide)
                }
            }
            .distinctUntilChanged()

    val showResetAnnouncement: LiveData<ResetAnnouncementState> = showResetAnnouncementRx.toLiveData()

    fun sliceSelected(slice: LeaderboardSlice) {
        userSelectedSlice.onNext(slice)
    }

    fun typeSelected(type: LeaderboardType) {
        userSelectedType.onNext(type)
    }

    /**
     * A null user hides the card; otherwise the card keeps the type it was shown for.
     */
    fun selfUser(user: SnsLeaderboardsUserDetails?, type: LeaderboardType) {
        if (user == null) {
            selfUserSubject.onNext(LeaderCardState.Hide)
        } else {
            selfUserSubject.onNext(LeaderCardState.Show(user, type))
        }
    }

    sealed class LeaderCardState {
        object Hide: LeaderCardState()
        data class Show(val user: SnsLeaderboardsUserDetails, val type: LeaderboardType) : LeaderCardState()
    }

    sealed class ResetAnnouncementState {
        object Hide: ResetAnnouncementState()
        data class Show(val dayOfWeek: DayOfWeek) : ResetAnnouncementState()
    }
}
