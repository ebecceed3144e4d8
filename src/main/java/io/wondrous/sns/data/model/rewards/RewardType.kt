/*
 * Each reward type pairs an API name string with a category string.
 */
package io.wondrous.sns.data.model.rewards

enum class RewardType(val apiName: String, val category: String) {
    REWARDEDVIDEO("mopub", "video"),
    FYBER("fyber", "offerwall"),
    THEOREMREACH("theoremreach", "survey")
}
