/*
 * Two rankings, with POPULAR standing for the followers ranking.
 */
package io.wondrous.sns.data.model;

/**
 * What a leaderboard ranks: diamonds earned or followers.
 */
public enum SnsLeaderboardType {
    DIAMONDS,
    POPULAR
}
