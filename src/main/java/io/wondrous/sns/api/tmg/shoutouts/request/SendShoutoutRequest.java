/*
 * Request body for sending a shoutout. Gson serializes its three final fields under the JSON keys
 * message, broadcastId and productId.
 */
package io.wondrous.sns.api.tmg.shoutouts.request;

import com.google.gson.annotations.SerializedName;

public class SendShoutoutRequest {

    @SerializedName("message")
    public final String message;

    @SerializedName("broadcastId")
    public final String broadcastId;

    @SerializedName("productId")
    public final String productId;

    /**
     * Arguments are stored unchecked; Gson by default leaves null fields out of the output.
     */
    public SendShoutoutRequest(String message, String broadcastId, String productId) {
        this.message = message;
        this.broadcastId = broadcastId;
        this.productId = productId;
    }
}
