/*
 * Immutable request body for sending a gift during a video call. Gson maps productId,
 * destinationUser and destinationKey to JSON keys of the same names.
 */
package io.wondrous.sns.api.tmg.videocall.request;

import com.google.gson.annotations.SerializedName;

public class SendVideoCallGiftRequest {

    @SerializedName("productId")
    public final String productId;

    @SerializedName("destinationUser")
    public final String destinationUser;

    @SerializedName("destinationKey")
    public final String destinationKey;

    /**
     * Values are stored as given, with no null or format checks.
     */
    public SendVideoCallGiftRequest(String productId, String destinationUser, String destinationKey) {
        this.productId = productId;
        this.destinationUser = destinationUser;
        this.destinationKey = destinationKey;
    }
}
