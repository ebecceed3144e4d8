package app.core

/**
 * toString prints the name OAuthSessionTokenRequest, not the class name.
 */
data class SessionTokenRequest(@field:SerialName(value = "sessionId") val sessionId: String) {
    override fun toString(): String {
        return "OAuthSessionTokenRequest(sessionId=$sessionId)"
    }
}
