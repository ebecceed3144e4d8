/*
 * Dagger module that makes LeaderboardsRedshiftTracker the injected implementation of
 * LeaderboardsTracker.
 */
package io.wondrous.sns.leaderboard.tracking

import dagger.Binds
import dagger.Module

@Module
interface LeaderboardTrackerModule {
    @Binds
    fun bindsLeaderboardsTracker(tracker: LeaderboardsRedshiftTracker): LeaderboardsTracker
}
