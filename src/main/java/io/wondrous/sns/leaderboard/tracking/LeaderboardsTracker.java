/*
 * Contract for reporting leaderboard actions: opening, activating either tab, refreshing, toggling
 * a favorite, choosing a slice and opening a broadcast or profile. Most calls carry the current
 * leaderboard type, and flush() ends the contract.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.leaderboard.LeaderboardSlice;
import io.wondrous.sns.leaderboard.LeaderboardType;

public interface LeaderboardsTracker {
    void onLeaderboardsOpened();
    void onMostPopularActivated();
    void onMostDiamondsActivated();
    void onRefreshed(LeaderboardType leaderboardType);
    void onFavoriteChanged(LeaderboardType leaderboardType, boolean favorited);
    void onSliceSelected(LeaderboardSlice slice, LeaderboardType leaderboardType);
    void onOpenBroadcast(LeaderboardType leaderboardType);
    void onOpenProfile(LeaderboardType leaderboardType);
    void flush();
}
