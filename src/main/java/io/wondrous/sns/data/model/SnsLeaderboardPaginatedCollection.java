/*
 * Holds one page of top-fan leaderboard entries together with the cursor for the next page.
 */
package io.wondrous.sns.data.model;

import java.util.ArrayList;
import java.util.List;

public class SnsLeaderboardPaginatedCollection {

    private final List<SnsTopFansLeaderboardViewer> mItems = new ArrayList<>();
    private String mNextCursor;

    public SnsLeaderboardPaginatedCollection(List<SnsTopFansLeaderboardViewer> topFans, String nextCursor) {
        mNextCursor = nextCursor;
        // Entries are copied into this object's own list, so later changes to the passed list
        // don't show here; a null list throws.
        mItems.addAll(topFans);
    }

    public List<SnsTopFansLeaderboardViewer> getItems() {
        return mItems;
    }

    public String getNextCursor() {
        return mNextCursor;
    }
}
