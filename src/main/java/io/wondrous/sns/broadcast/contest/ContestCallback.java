package io.wondrous.sns.broadcast.contest;

import io.wondrous.sns.data.contests.SnsContest;

/**
 * Gets notified when the user picks a contest.
 */
public interface ContestCallback {

    /**
     * @param contest A contest's information.
     */
    void onContestSelected(SnsContest contest);
}
