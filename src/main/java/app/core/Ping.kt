/*
 * Holds one poll response that Gson maps from the named JSON fields; the no-argument constructor
 * gives an empty message list and zero counts.
 */
package app.core

import com.google.gson.annotations.SerializedName
import com.miratia.api.data.ChatMessage

public data class Ping(
    @field:SerializedName("Messages")
    val messages: List<ChatMessage>,
    @field:SerializedName("NewFollowersCount")
    val newFollowerCount: Int,
    @field:SerializedName("NewLikeCount")
    val newLikerCount: Int,
    @field:SerializedName("NewMeetCount")
    val newMeetCount: Int
) {
    public constructor() : this(arrayListOf(), 0, 0, 0)
}
