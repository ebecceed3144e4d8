/*
 * Holds one poll result that Gson fills from the server's JSON: chat messages, counts of new
 * followers, likes and meets, and an optional livestream summary.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Ping(
    @SerializedName("Messages")
    var messages: List<ChatMessage> = mutableListOf(),

    @SerializedName("NewFollowersCount")
    var newFollowerCount: Int = 0,

    @SerializedName("NewLikeCount")
    var newLikerCount: Int = 0,

    @SerializedName("NewMeetCount")
    var newMeetCount: Int = 0,

    @SerializedName("LiveStream")
    var livestream: LivestreamSummary? = null
)
