/*
 * Gson maps a login response's Status, UserID, Email and AccessKey keys onto these fields.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class AccountLogin (
	@SerializedName("Status") val status: Status?,
	@SerializedName("UserID") val userId: Int,
	@SerializedName("Email") val email: String?,
	@SerializedName("AccessKey") val accessKey: String?
)
