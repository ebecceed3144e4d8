/*
 * Holds four values set once in the constructor: a video count, a reward value, a blocked-reason
 * string and an ad unit id. toString prints all four.
 */
package io.wondrous.sns.data.model;

public class MopubRewardedVideoConfig {
    public final int availableVideosQuantity;
    public final int rewardValue;
    public final String blockedReason;
    public final String adUnitId;

    public MopubRewardedVideoConfig(int availableVideosQuantity, int rewardValue, String blockedReason, String adUnitId) {
        this.availableVideosQuantity = availableVideosQuantity;
        this.rewardValue = rewardValue;
        this.blockedReason = blockedReason;
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        // The string fields are concatenated directly, so a null prints as "null" instead of
        // throwing.
        return "{" +
                "availableVideosQuantity = " + availableVideosQuantity +
                ", rewardValue = " + rewardValue +
                ", blockedReason = " + blockedReason +
                " , adUnitId = " + adUnitId +
                "}";
    }
}
