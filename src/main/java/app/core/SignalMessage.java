package app.core;

import com.google.gson.annotations.SerializedName;

/** A WebRTC signal of the other member: type offer, answer or candidate, numbered in the call's order. */
public record SignalMessage(@SerializedName("Sequence") int sequence, @SerializedName("Type") String type,
        @SerializedName("Payload") String payload) {
}
