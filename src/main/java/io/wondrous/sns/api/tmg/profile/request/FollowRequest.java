/*
 * Gson request body for a follow or unfollow action, which also records where in the app it came
 * from.
 */
package io.wondrous.sns.api.tmg.profile.request;

import com.google.gson.annotations.SerializedName;

public class FollowRequest {
    /**
     * true asks to follow and false asks to unfollow.
     */
    @SerializedName("following")
    boolean following;

    @SerializedName("source")
    String source;

    @SerializedName("sourceItemId")
    String sourceItemId;


    public FollowRequest(boolean following, String source, String sourceItemId) {
        this.following = following;
        this.source = source;
        this.sourceItemId = sourceItemId;
    }
}
