/*
 * Defines string tags for where a broadcast was opened from, held as constants in the companion of
 * a marker annotation. Two extension properties on nullable strings sort a tag into the marquee or
 * notification groups. Both checks use exact, case-sensitive equality against the constants, so
 * any other spelling or casing of a tag counts as neither. Null and empty strings are rejected
 * before any matching is done.
 */
package io.wondrous.sns.broadcast

/**
 * With SOURCE retention the annotation is dropped at compile time and nothing at runtime checks
 * that a value is one of these constants.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class BroadcastSource {
    companion object {
        const val SOURCE_NOTIFICATION = "push"
        const val SOURCE_NEARBY_NOTIFICATION = "nearby_push"
        const val SOURCE_FAVORITE_NOTIFICATION = "favorite_push"
        const val SOURCE_NEXT_DATE_PUSH = "nd_push"
        const val SOURCE_DIRECT_LINK = "direct"
        const val SOURCE_BROWSE = "browse"
        const val SOURCE_PROFILE = "profile"
        const val SOURCE_MARQUEE = "chatMarquee"
        const val SOURCE_MARQUEE_BD = "chat_marquee_bd"
        const val SOURCE_MARQUEE_ND = "chatMarqueeND"
        const val SOURCE_FEED = "feed"
        const val SOURCE_TAB_TRENDING = "trending"
        const val SOURCE_TAB_TRENDING_TOP = "trendingTop"
        const val SOURCE_TAB_TRENDING_FAVORITE = "trendingFavorite"
        const val SOURCE_TAB_NEARBY = "nearby"
        const val SOURCE_TAB_FOLLOWING = "following"
        const val SOURCE_TAB_NEW = "new"
        const val SOURCE_TAB_TRENDING_BD = "trending_bd"
        const val SOURCE_TAB_TRENDING_ND = "trendingND"
        const val SOURCE_TAB_NEARBY_BD = "nearby_bd"
        const val SOURCE_TAB_NEARBY_ND = "nearbyND"
        const val SOURCE_TAB_FOLLOWING_BD = "following_bd"
        const val SOURCE_TAB_FOLLOWING_ND = "followingND"
        const val SOURCE_TAB_NEW_BD = "new_bd"
        const val SOURCE_TAB_NEW_ND = "newND"
        const val SOURCE_FRIENDS = "friends"
        const val SOURCE_FAVORITE_BLAST = "favorite_blast"
        const val SOURCE_NEXT_DATE_HOT = "nd_hot"
        const val SOURCE_BLIND_DATE_HOT = "bd_hot"
        const val SOURCE_NEXT_DATE_NEAR_ME = "nd_near_me"
        const val SOURCE_BLIND_DATE_NEAR_ME = "bd_near_me"
        const val SOURCE_NEARBY_MARQUEE_BD = "nearby_marquee_bd"
        const val SOURCE_NEARBY_MARQUEE_ND = "nearbyMarqueeND"
        const val SOURCE_NEARBY_MARQUEE = "nearbyMarquee"
        const val SOURCE_CHAT = "chat"
        const val SOURCE_LEADERBOARDS = "leaderboards"
        const val SOURCE_SEARCH_RESULTS = "search_results"
        const val SOURCE_FAVORITES_SECONDARY_SCREEN = "favorites_secondary_screen"
        const val SOURCE_NOTIFICATIONS_SCREEN = "notificationsScreen"

        // Preview modes
        const val SOURCE_LIVE_PREVIEW = "live_preview"
        const val SOURCE_LIVE_PREVIEW_FAVORITES = "live_preview_favorites"
        const val SOURCE_LIVE_PREVIEW_HOT_DATES = "live_preview_hotDates"
        const val SOURCE_LIVE_PREVIEW_NEARBY_DATES = "live_preview_nearbyDates"
    }
}

/**
 * True only for the three nearby marquee tags. The chat marquee tags are not included, so
 * "chatMarquee".isMarquee returns false.
 */
val String?.isMarquee: Boolean
    get() = when {
        isNullOrEmpty() -> false
        else -> when (this) {
            BroadcastSource.SOURCE_NEARBY_MARQUEE,
            BroadcastSource.SOURCE_NEARBY_MARQUEE_ND,
            BroadcastSource.SOURCE_NEARBY_MARQUEE_BD -> true
            else -> false
        }
    }

/**
 * True for favorite blast, plain push, next-date push and direct link. "nearby_push" and
 * "favorite_push" return false even though they also name push sources.
 */
val String?.isNotification: Boolean
    get() = when {
        isNullOrEmpty() -> false
        else -> when (this) {
            BroadcastSource.SOURCE_FAVORITE_BLAST,
            BroadcastSource.SOURCE_NOTIFICATION,
            BroadcastSource.SOURCE_NEXT_DATE_PUSH,
            BroadcastSource.SOURCE_DIRECT_LINK -> true
            else -> false
        }
    }
