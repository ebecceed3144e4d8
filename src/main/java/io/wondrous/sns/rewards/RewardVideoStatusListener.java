/*
 * Receives playback start and, with the offered amount or 0, icon readiness.
 */
package io.wondrous.sns.rewards;

/**
 * Hears the legacy rewarded video: when it starts playing and when its icon can be shown.
 */
public interface RewardVideoStatusListener {
    void onAdvVideoStarted();

    void onAdvIconShow(int unlockables);
}
