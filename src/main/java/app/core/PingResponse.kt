package app.core

import com.google.gson.annotations.SerializedName
import com.miratia.api.data.ChatMessage
import com.dratatia.miratia.serveralerts.ServerAlertDTO

/**
 * What the session API's ping answers: the new chat messages and counts of the "ping" endpoint
 * (as com.miratia.api.data.Ping), and what MiratiaWorker acts on besides: a request for a fresh
 * location, the profile picture to copy, the unread inbox count and the server alerts.
 */
data class PingResponse(
    @SerializedName("Messages")
    val messages: List<ChatMessage>? = null,
    @SerializedName("NewFollowersCount")
    val newFollowerCount: Int = 0,
    @SerializedName("NewLikeCount")
    val newLikerCount: Int = 0,
    @SerializedName("NewMeetCount")
    val newMeetCount: Int = 0,
    @SerializedName("RequestLocation")
    val requestLocation: Boolean? = null,
    @SerializedName("ProfilePicPath")
    val profilePicPath: String? = null,
    @SerializedName("InboxUnreadCount")
    val inboxUnreadCount: Int? = null,
    @SerializedName("Alerts")
    val alerts: List<ServerAlertDTO>? = null
)
