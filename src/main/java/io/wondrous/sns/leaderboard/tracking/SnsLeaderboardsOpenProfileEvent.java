/*
 * A "leaderboards_open_profile" event tagged with the tab, built by the tracker's onOpenProfile.
 */
package io.wondrous.sns.leaderboard.tracking;

public class SnsLeaderboardsOpenProfileEvent extends SnsLeaderboardsTabEvent<SnsLeaderboardsOpenProfileEvent> {

    public SnsLeaderboardsOpenProfileEvent() {
        super("leaderboards_open_profile");
    }
}
