/*
 * Enumerates four gift source constants: battles, chat, video and video chat.
 */
package io.wondrous.sns.data.model.gifts

enum class GiftSource {
    BATTLES,
    CHAT,
    VIDEO,
    VIDEO_CHAT
}
