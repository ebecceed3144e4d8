/*
 * Read-only contract for battle settings: flags for starting, rematching and skipping battles, a
 * cap on static gifts in chat per timeframe, a win threshold for streamer profiles, feed
 * decorations and an optional start sound.
 */
package io.wondrous.sns.data.config

interface BattlesConfig {

    val canRematchBattle: Boolean
    val canStartBattle: Boolean
    val canSkipBattle: Boolean
    val staticGiftsAllowedInChat: Int
    val staticGiftsInChatTimeframeInSeconds: Int
    val canShowBattlesEndChatMessage: Boolean
    val canShowFavoriteInCooldown: Boolean
    val canShowBattleWinsInStreamerProfile: Boolean
    val minimumWinsStreamerProfile: Int
    val battlesStreamerButtons: List<String>
    val displayChallengersList: Boolean

    val battlesEnabled: Boolean
    val battleTagInFeedEnabled: Boolean
    val vsIconInFeedEnabled: Boolean
    val battlesNueDialogEnabled: Boolean
    val battleStartSound: String?
}
