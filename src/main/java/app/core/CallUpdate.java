package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One poll of a call (CallApi.fetchUpdates), applied by CallSignalHandler kind 2. */
public record CallUpdate(@SerializedName("State") String state, @SerializedName("Signals") List<SignalMessage> signals,
        @SerializedName("LatestSequence") Integer latestSequence, @SerializedName("IceServers") List<IceServer> iceServers) {
}
