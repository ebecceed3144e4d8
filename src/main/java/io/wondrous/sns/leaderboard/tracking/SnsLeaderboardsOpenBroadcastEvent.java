/*
 * A "leaderboards_stream_view" event tagged with the tab, built by the tracker's onOpenBroadcast.
 */
package io.wondrous.sns.leaderboard.tracking;

public class SnsLeaderboardsOpenBroadcastEvent extends SnsLeaderboardsTabEvent<SnsLeaderboardsOpenBroadcastEvent> {

    public SnsLeaderboardsOpenBroadcastEvent() {
        super("leaderboards_stream_view");
    }
}
