/*
 * Immutable account record; Gson reads userId and sessionId from "UserId" and "SessionId", and
 * withAccessToken returns a copy with only the token replaced.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class Account2(
    @field:SerializedName("UserId") val userId: Int,
    @field:SerializedName("SessionId") val sessionId: String,
    @JvmField val accessToken: String?
) {
    fun withAccessToken(accessToken: String?): Account2 = copy(accessToken = accessToken)

    override fun toString(): String =
        "Account(userId=$userId, sessionId=$sessionId, accessToken=$accessToken)"
}
