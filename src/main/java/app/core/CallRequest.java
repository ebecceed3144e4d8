package app.core;

import com.google.gson.annotations.SerializedName;

/** The body of CallApi.requestCall: the member called. */
public record CallRequest(@SerializedName("CalleeId") int calleeId) {
}
