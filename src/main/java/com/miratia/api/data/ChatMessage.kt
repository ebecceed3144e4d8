/*
 * Holds one chat message as Gson reads it: sender ID and name, optional text, picture, voice and
 * thumbnail, a numeric timestamp and an unlock flag. fromMe and isRead have no JSON name
 * annotation.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class ChatMessage(
    @SerializedName("FromId")
    var withId: Int,
    @SerializedName("Thumbnail")
    var thumbnail: String?,
    var fromMe: Boolean = false,
    var isRead: Boolean = false,
     @SerializedName("Timestamp")
    var timeStamp: Double,
    @SerializedName("Message")
    var message: String?,
    @SerializedName("Picture")
    var picture: String?,
    @SerializedName("Voice")
    var voice: String?,
    @SerializedName("Unlock")
    var unlock: Boolean,
     @SerializedName("FromName")
    var name: String
) {
    /**
     * Gives Gson a no-arg constructor, so fields absent from the JSON keep these defaults, such as
     * an empty name, rather than null.
     */
    constructor() : this(0, null, false, false, 0.0, null, null, null, false, "")
}
