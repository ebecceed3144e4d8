/*
 * A "leaderboards_refreshed" event tagged with the tab, built by onRefreshed.
 */
package io.wondrous.sns.leaderboard.tracking;

public class SnsLeaderboardsRefreshedEvent extends SnsLeaderboardsTabEvent<SnsLeaderboardsRefreshedEvent> {

    public SnsLeaderboardsRefreshedEvent() {
        super("leaderboards_refreshed");
    }
}
