/*
 * Four ranks used by ChatMessageOptions, with NONE as its default.
 */
package io.wondrous.sns.data.model

enum class BotwRank {

    NONE,

    BRONZE,

    SILVER,

    GOLD
}
