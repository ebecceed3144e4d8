/*
 * Topic subscription arguments; the name is serialized under the channel key.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

data class SubscribeArgs(
        @SerializedName("channel")
        val channelName: String
)
