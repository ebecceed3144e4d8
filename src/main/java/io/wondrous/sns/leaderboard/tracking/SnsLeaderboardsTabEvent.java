/*
 * Base class for events that record the active leaderboard tab. putCurrentTab writes the tab's log
 * marker under "tab" only for Global types; any other type, null included, leaves "tab" unset. The
 * self-typed return lets subclasses chain calls.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.leaderboard.LeaderboardType;
import io.wondrous.sns.tracking.Event;

class SnsLeaderboardsTabEvent<T extends Event> extends Event<T> {

    SnsLeaderboardsTabEvent(String eventName) {
        super(eventName);
    }

    T putCurrentTab(LeaderboardType type) {
        if (type instanceof LeaderboardType.Global) {
            put("tab", ((LeaderboardType.Global) type).getLogsMarker());
        }
        return (T) this;
    }
}
