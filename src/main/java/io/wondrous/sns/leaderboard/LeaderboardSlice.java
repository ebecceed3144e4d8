/*
 * Maps each leaderboard time period to the string resource used as its menu title and to a short
 * lowercase marker used in logs. The from() method does the reverse lookup, going from a period
 * back to its slice.
 */
package io.wondrous.sns.leaderboard;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsLeaderboardPeriod;

public enum LeaderboardSlice {

    TODAY(SnsLeaderboardPeriod.TODAY, R.string.sns_leaderboard_slice_today, "today"),
    THIS_WEEK(SnsLeaderboardPeriod.WEEK, R.string.sns_leaderboard_slice_this_week, "week"),
    ALL_TIME(SnsLeaderboardPeriod.TOTAL, R.string.sns_leaderboard_slice_all_time, "all"),
    NOW(SnsLeaderboardPeriod.NOW, R.string.sns_leaderboard_slice_now, "now");

    @StringRes
    private final int mMenuTitle;
    private final SnsLeaderboardPeriod mPeriod;
    private final String mLogsMarker;

    LeaderboardSlice(SnsLeaderboardPeriod period, @StringRes int menuTitle, @NonNull String logsMarker) {
        mPeriod = period;
        mMenuTitle = menuTitle;
        mLogsMarker = logsMarker;
    }

    @NonNull
    public String getLogsMarker() {
        return mLogsMarker;
    }

    @StringRes
    public int title() {
        return mMenuTitle;
    }

    public SnsLeaderboardPeriod period() {
        return mPeriod;
    }

    /**
     * Linear scan over the declared slices that compares periods by identity. It returns null when
     * no slice uses the given period, so callers must handle a null result.
     */
    public static LeaderboardSlice from(SnsLeaderboardPeriod period) {
        for (LeaderboardSlice slice : LeaderboardSlice.values()) {
            if (slice.period() == period) {
                return slice;
            }
        }

        return null;
    }
}
