/*
 * Request body that carries a session id, which Gson writes under the "sessionId" key.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class SessionTokenRequest(@field:SerializedName(value = "sessionId") val sessionId: String) {
    override fun toString(): String {
        return "OAuthSessionTokenRequest(sessionId=$sessionId)"
    }
}
