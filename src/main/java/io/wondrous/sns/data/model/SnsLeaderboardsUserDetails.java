/*
 * Wraps a user's leaderboard score, rank and follow state; only the follow flag can change after
 * construction.
 */
package io.wondrous.sns.data.model;

/**
 * Used to represent a user that is on a leaderboard
 */
public class SnsLeaderboardsUserDetails {

    private final long mScore;
    private final int mRank;
    private final SnsUserDetails mUserDetails;
    private boolean mIsFollowed;

    public SnsLeaderboardsUserDetails(long score, boolean isFollowed, SnsUserDetails userDetails) {
        // No rank is given, so it is stored as -1.
        this(score, -1, isFollowed, userDetails);
    }

    public SnsLeaderboardsUserDetails(long score, int rank, boolean isFollowed, SnsUserDetails userDetails) {
        // Negative scores are clamped to zero: -5 becomes 0 and 12 stays 12.
        mScore = score < 0 ? 0 : score;
        mRank = rank;
        mIsFollowed = isFollowed;
        mUserDetails = userDetails;
    }

    public long score() {
        return mScore;
    }

    public int getRank() {
        return mRank;
    }

    public void setFollowed(boolean isFollowing) {
        mIsFollowed = isFollowing;
    }

    public boolean isFollowed() {
        return mIsFollowed;
    }

    public SnsUserDetails userDetails() {
        return mUserDetails;
    }
}
