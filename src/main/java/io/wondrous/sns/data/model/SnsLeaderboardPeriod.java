/*
 * Four periods, from NOW through TODAY and WEEK to TOTAL.
 */
package io.wondrous.sns.data.model;

/**
 * Time slice of a leaderboard.
 */
public enum SnsLeaderboardPeriod {
    NOW,
    TODAY,
    WEEK,
    TOTAL
}
