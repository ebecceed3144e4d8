package io.wondrous.sns.leaderboard.tracking

import sns.dagger.Binds
import sns.dagger.Module

@Module
interface LeaderboardTrackerModule {
    /**
     * Requests for LeaderboardsTracker get the Redshift implementation.
     */
    @Binds
    fun bindsLeaderboardsTracker(tracker: LeaderboardsRedshiftTracker): LeaderboardsTracker
}
