/*
 * Immutable body for a chat gift request, whose three strings Gson writes under the same key
 * names.
 */
package io.wondrous.sns.api.tmg.chat.request;

import com.google.gson.annotations.SerializedName;

public class SendChatGiftRequest {

    @SerializedName("productId")
    public final String productId;

    @SerializedName("destinationUser")
    public final String destinationUser;

    @SerializedName("source")
    public final String source;

    /**
     * Stores the arguments exactly as given, with no checks, so null or empty values pass straight
     * into the request.
     */
    public SendChatGiftRequest(String productId, String destinationUser, String source) {
        this.productId = productId;
        this.destinationUser = destinationUser;
        this.source = source;
    }
}
