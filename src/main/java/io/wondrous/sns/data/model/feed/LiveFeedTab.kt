/*
 * Enumerates the kinds of live feed tab, including an UNKNOWN value.
 */
package io.wondrous.sns.data.model.feed

enum class LiveFeedTab {
    TRENDING,
    NEARBY,
    NEWEST,
    FOLLOWING,
    FOLLOWING_MARQUEE,
    BATTLES,
    LEADERBOARDS,
    NEXT_DATE,
    UNKNOWN
}
