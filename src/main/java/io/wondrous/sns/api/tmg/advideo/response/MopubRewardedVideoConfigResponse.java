/*
 * Holds a rewarded-video configuration that Gson fills from JSON; the class is marked deprecated.
 */
package io.wondrous.sns.api.tmg.advideo.response;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class MopubRewardedVideoConfigResponse {

    @SerializedName("adUnitId")
    public String adUnitId;

    /**
     * Filled from the JSON key availableViews, not from the field's own name.
     */
    @SerializedName("availableViews")
    public int availableVideosQuantity;

    @SerializedName("amount")
    public int amount;

    @SerializedName("rewardId")
    public String rewardId;

    @SerializedName("blockedReason")
    public String blockedReason;

}
