/*
 * A "leaderboards_slice_selected" event tagged with the tab. newSlice stores the chosen slice's
 * log marker under "new_slice" and returns this, so calls can be chained; the slice must not be
 * null.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.leaderboard.LeaderboardSlice;

public class SnsLeaderboardsSliceChangedEvent extends SnsLeaderboardsTabEvent<SnsLeaderboardsSliceChangedEvent> {

    public SnsLeaderboardsSliceChangedEvent() {
        super("leaderboards_slice_selected");
    }

    SnsLeaderboardsSliceChangedEvent newSlice(LeaderboardSlice slice) {
        put("new_slice", slice.getLogsMarker());
        return this;
    }
}
