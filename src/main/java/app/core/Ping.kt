package app.core

public data class Ping(
    @field:JsonKey("Messages")
    val messages: List<ChatMessage>,
    @field:JsonKey("NewFollowersCount")
    val newFollowerCount: Int,
    @field:JsonKey("NewLikeCount")
    val newLikerCount: Int,
    @field:JsonKey("NewMeetCount")
    val newMeetCount: Int
) {
    /**
     * The no-argument constructor gives an empty message list and all three counts at zero, for
     * use where no arguments can be passed.
     */
    public constructor() : this(arrayListOf(), 0, 0, 0)
}
