/*
 * An event named "leaderboards_most_diamonds_opened" with no extra fields, built by the tracker's
 * onMostDiamondsActivated.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.tracking.Event;

public class SnsLeaderboardsMostDiamondsActivatedEvent extends Event<SnsLeaderboardsMostDiamondsActivatedEvent> {

    public SnsLeaderboardsMostDiamondsActivatedEvent() {
        super("leaderboards_most_diamonds_opened");
    }
}
