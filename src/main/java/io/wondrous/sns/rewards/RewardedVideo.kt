/*
 * SnsRewardedVideoManager loads only the first listed provider; an empty list plays nothing.
 */
package io.wondrous.sns.rewards

/**
 * The app's legacy rewarded video: the reward providers that can play it.
 */
interface RewardedVideo {
    val providers: List<RewardProvider>
}
