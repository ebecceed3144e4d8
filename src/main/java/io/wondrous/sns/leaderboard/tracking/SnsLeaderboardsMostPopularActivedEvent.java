/*
 * An event named "leaderboards_most_popular_opened" with no extra fields, built by the tracker's
 * onMostPopularActivated.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.tracking.Event;

public class SnsLeaderboardsMostPopularActivedEvent extends Event<SnsLeaderboardsMostPopularActivedEvent> {

    public SnsLeaderboardsMostPopularActivedEvent() {
        super("leaderboards_most_popular_opened");
    }
}
