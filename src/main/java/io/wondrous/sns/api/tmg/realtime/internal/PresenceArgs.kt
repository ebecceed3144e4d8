/*
 * Presence RPC arguments; the feature names serialize under the services key.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

data class PresenceArgs(@SerializedName("services") val services: List<String>)
