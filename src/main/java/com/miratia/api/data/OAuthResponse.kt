/*
 * Reads just the networkUserId string from an OAuth JSON reply, and Gson skips any other keys.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class OAuthResponse(@SerializedName("networkUserId") val networkUserId: String)
