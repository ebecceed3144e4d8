/*
 * Gson writes the status as "fulfilled", the only value the Status enum allows.
 */
package io.wondrous.sns.api.tmg.live.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the call that reports the status of a free gift order.
 */
public class SendFreeGiftRequest {

    public enum Status {
        @SerializedName("fulfilled")
        FULFILLED
    }

    @SerializedName("status")
    Status status;

    public SendFreeGiftRequest(Status status) {
        this.status = status;
    }
}
