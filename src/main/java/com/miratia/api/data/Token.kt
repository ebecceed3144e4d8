/*
 * Holds an identity id and a token string, either of which Gson may leave null.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("IdentityId")
    val identityId: String?,

    @SerializedName("Token")
    val token: String?
)
