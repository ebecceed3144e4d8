/*
 * Gson fills the fields from the login JSON by their SerializedName keys; a key missing from the
 * answer leaves userId at 0 and the strings null. accessToken is read through the field only.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * What the account login answers: the signed-in user's id, the session id and the access token
 * that later calls send (the account login's wire names, as com.miratia.api.data.AccountLogin).
 */
public final class LoginSession {
    @SerializedName("UserID")
    public int userId;
    @SerializedName("SessionId")
    public String sessionId;
    @SerializedName("AccessKey")
    public String accessToken;

    public int getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
