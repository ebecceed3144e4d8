package io.wondrous.sns.data.model

/**
 * Maps wire message type strings to constants, where each string in apiValue is matched exactly
 * and case-sensitively. Several values are short and generic, such as "changed", "started" and
 * "end", so they must stay unique across the whole enum or lookup breaks.
 */
enum class MessageType(val apiValue: String) {
    /**
     * `connection` CONTROL MESSAGES
     */
    CONNECTED("connection"),

    /**
     * `publish` GUEST
     */
    PUBLISH("publish"),

    /**
     * `created` STREAMER BATTLES
     */
    BATTLE_CREATED("created"),
    /**
     * `battleEnd` STREAMER BATTLES
     */
    BATTLE_ENDED("battleEnd"),
    /**
     * `newChallenge` STREAMER BATTLES
     */
    BATTLE_NEW_CHALLENGE("newChallenge"),

    /**
     * `cancelChallenge` STREAMER BATTLES
     */
    BATTLE_CANCEL_CHALLENGE("cancelChallenge"),

    /**
     * `vote` STREAMER BATTLES
     */
    BATTLE_VOTE("vote"),

    /**
     * `roundStart` STREAMER BATTLES
     */
    BATTLE_ROUND_START("roundStart"),

    /**
     * `statusUpdate` STREAMER BATTLES
     */
    BATTLE_STATUS_UPDATE("statusUpdate"),

    /**
     * `broadcastUpdate` STREAMER BATTLES
     */
    BATTLE_BROADCAST_UPDATE("broadcastUpdate"),

    /**
     * `topFans` STREAMER BATTLES
     */
    BATTLE_TOP_FANS("topFans"),

    /**
     * `rematch` STREAMER BATTLES
     */
    BATTLE_REMATCH("rematch"),

    /**
     * `streamer.level-changed` LEVELS
     */
    LEVELS_STREAMER_LEVEL_CHANGED("streamer.level-changed"),

    /**
     * `streamer.sp-changed` LEVELS
     */
    LEVELS_STREAMER_SP_CHANGED("streamer.sp-changed"),

    /**
     * `viewer.level-changed` LEVELS
     */
    LEVELS_VIEWER_LEVEL_CHANGED("viewer.level-changed"),

    /**
     * `viewer.xp-changed` LEVELS
     */
    LEVELS_VIEWER_XP_CHANGED("viewer.xp-changed"),

    /**
     * `changed` PP_INVENTORY
     */
    INVENTORY_ITEMS_CHANGED("changed"),

    /**
     * treasuredrop-init
     */
    TREASURE_DROP_INIT("treasuredrop-init"),

    /**
     * treasuredrop-end
     */
    TREASURE_DROP_ENDED("treasuredrop-end"),

    /**
     * treasuredrop-jackpot
     */
    TREASURE_DROP_JACKPOT("treasuredrop-jackpot"),

    /**
     * call
     */
    VIDEO_CALL_CALL("call"),

    /**
     * accept_call
     */
    VIDEO_CALL_ACCEPT_CALL("accept_call"),

    /**
     * leave
     */
    VIDEO_CALL_LEAVE("leave"),

    /**
     * cancel
     */
    VIDEO_CALL_CANCEL("cancel"),

    /**
     * reject
     */
    VIDEO_CALL_REJECT("reject"),

    /**
     * timeout
     */
    VIDEO_CALL_TIMEOUT("timeout"),

    /**
     * gift
     */
    VIDEO_CALL_GIFT("gift"),

    /**
     * end
     */
    VIDEO_CALL_END("end"),

    /**
     * featureEnabled
     */
    VIDEO_FEATURE_ENABLED("featureEnabled"),

    /**
     * featureDisabled
     */
    VIDEO_FEATURE_DISABLED("featureDisabled"),

    /**
     * `started` NEXT DATE
     */
    NEXT_DATE_GAME_STARTED("started"),

    /**
     * `updated` NEXT DATE
     */
    NEXT_DATE_GAME_UPDATED("updated"),

    /**
     * `ended` NEXT DATE
     */
    NEXT_DATE_GAME_ENDED("ended"),

    /**
     * `queueUpdate` NEXT DATE
     */
    NEXT_DATE_QUEUE_UPDATED("queueUpdate"),

    /**
     * `startAsContestant` NEXT DATE
     */
    NEXT_DATE_START_AS_CONTESTANT("startAsContestant"),

    /**
     * `endAsContestant` NEXT DATE
     */
    NEXT_DATE_END_AS_CONTESTANT("endAsContestant"),

    /**
     * `dateMatch` NEXT DATE
     */
    NEXT_DATE_MATCH("dateMatch"),

    /**
     * `queueUpdatePersonal` NEXT DATE
     */
    NEXT_DATE_QUEUE_UPDATE_PERSONAL("queueUpdatePersonal"),

    /**
     * `loveOmeterUpdated` NEXT DATE
     */
    NEXT_DATE_LOVE_METER_UPDATED("loveOmeterUpdated"),

    /**
     * `rewardPromotion` PROMOTIONS
     */
    PROMOTIONS_LIVE_BONUS("rewardPromotion"),

    /**
     * `pollCreated`
     */
    POLL_CREATED("pollCreated"),

    /**
     * `pollEnded`
     */
    POLL_ENDED("pollEnded"),

    /**
     * `pollVoted`
     */
    POLL_VOTED("pollVoted"),

    /**
     * Unknown message type
     */
    UNKNOWN("unknown"),

    /* Promotions */

    /**
     * specialOffer
     */
    SPECIAL_OFFER("specialOffer"),

    /**
     * `leaderboard.position-changed` CONTESTS
     */
    CONTESTS_POSITION_CHANGED("leaderboard.position-changed");

    /**
     * Lookup is a linear scan over values(), so the first constant whose apiValue matches wins. A
     * duplicate apiValue would make the later constant unreachable.
     */
    companion object {
        @JvmStatic
        fun from(text: String?): MessageType {
            // A null or unrecognised text matches nothing here, since no apiValue is null, and
            // falls through to UNKNOWN.
            MessageType.values().forEach {
                if (it.apiValue == text) {
                    return it
                }
            }
            // Callers never receive null. Unhandled server types surface as UNKNOWN, so they can
            // be ignored rather than failing.
            return UNKNOWN
        }
    }
}
