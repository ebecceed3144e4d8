/*
 * A "leaderboards_start" event with no extra fields, built by the tracker's onLeaderboardsOpened.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.tracking.Event;

public class SnsLeaderboardsOpenedEvent extends Event<SnsLeaderboardsOpenedEvent> {

    public SnsLeaderboardsOpenedEvent() {
        super("leaderboards_start");
    }
}
