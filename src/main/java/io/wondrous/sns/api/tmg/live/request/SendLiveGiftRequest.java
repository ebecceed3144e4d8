/*
 * Gson serializes the four package-private fields under the keys item, recipient, audienceMode and
 * network. The constructor takes them in that order and stores them unchanged.
 */
package io.wondrous.sns.api.tmg.live.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the call that sends a gift in a broadcast: the gift, its receiver, the audience mode and
 * the receiver's network.
 */
public class SendLiveGiftRequest {
    @SerializedName("item")
    String item;

    @SerializedName("recipient")
    String recipient;

    @SerializedName("audienceMode")
    String audienceMode;

    @SerializedName("network")
    String network;

    /**
     * All four are plain strings, so arguments passed in the wrong order still compile.
     */
    public SendLiveGiftRequest(String item, String recipient, String audienceMode, String network) {
        this.item = item;
        this.recipient = recipient;
        this.audienceMode = audienceMode;
        this.network = network;
    }
}
