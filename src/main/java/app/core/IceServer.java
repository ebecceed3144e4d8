package app.core;

import com.google.gson.annotations.SerializedName;

/** A STUN or TURN server that the call's server hands out (CallResource, CallUpdate). */
public record IceServer(@SerializedName("Url") String url, @SerializedName("Username") String username,
        @SerializedName("Password") String password) {
}
