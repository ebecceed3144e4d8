/*
 * Two kinds of reference a message can carry: UNKNOWN and a streamer level-up award.
 */
package io.wondrous.sns.data.model

enum class MessageReferenceType {

    UNKNOWN,

    LEVELS_STREAMER_LEVEL_UP_AWARD
}
