/*
 * Callbacks take the provider, so one listener can serve several providers.
 */
package io.wondrous.sns.rewards

/**
 * Hears how a reward provider's ads load and show.
 */
interface RewardListener {
    fun onShown(provider: RewardProvider)

    fun onAdsAvailable(provider: RewardProvider)

    fun onAdsUnavailable(provider: RewardProvider)
}
