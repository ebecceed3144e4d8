package app.core

import com.google.gson.annotations.SerializedName
import com.miratia.api.data.AccountLogin

/**
 * The server's answer to a new account: the account (null when refused, with the reason in
 * error) and whether the user is new.
 */
data class AccountResponse(
    @SerializedName("Account") val account: AccountLogin?,
    @SerializedName("Error") val error: String?,
    @SerializedName("IsNew") val isNew: Boolean?
)
