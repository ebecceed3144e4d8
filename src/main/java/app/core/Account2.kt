package app.core

data class Account2(
    @field:JsonField("UserId") val userId: Int,
    @field:JsonField("SessionId") val sessionId: String,
    @JvmField val accessToken: String?
) {
    fun withAccessToken(accessToken: String?): Account2 = copy(accessToken = accessToken)

    /**
     * The text includes the access token and session id, so printing or logging it exposes them.
     */
    override fun toString(): String =
        "Account(userId=$userId, sessionId=$sessionId, accessToken=$accessToken)"
}
