/*
 * Lists the allowed string values describing where a broadcast view came from, grouped by
 * @StringDef so Android lint can flag any other string passed where a ViewSource is expected.
 * Retention SOURCE drops the annotation after compilation, so there is no runtime check.
 */
package io.wondrous.sns.tracking;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A constant declared below but left out of this list would be rejected by lint, so new values
 * must be added in both places.
 */
@StringDef({ViewSource.NEARBY, ViewSource.NEW, ViewSource.TRENDING, ViewSource.TRENDING_FAVORITE, ViewSource.TRENDING_TOP,
        ViewSource.BROWSE, ViewSource.FOLLOWING, ViewSource.DIRECT, ViewSource.PUSH,
        ViewSource.MARQUEE, ViewSource.NEARBY_MARQUEE, ViewSource.CHAT, ViewSource.LIVE_PREVIEW,
        ViewSource.NEARBY_BD, ViewSource.NEW_BD, ViewSource.TRENDING_BD, ViewSource.MARQUEE_BD, ViewSource.NEARBY_MARQUEE_BD, ViewSource.FOLLOWING_BD,
        ViewSource.NEARBY_ND, ViewSource.NEW_ND, ViewSource.TRENDING_ND, ViewSource.MARQUEE_ND, ViewSource.NEARBY_MARQUEE_ND, ViewSource.FOLLOWING_ND
        })
@Retention(RetentionPolicy.SOURCE)
public @interface ViewSource {
    String NEARBY = "nearby";
    String NEW = "new";
    String TRENDING = "trending";
    String TRENDING_FAVORITE = "trendingFavorite";
    String TRENDING_TOP = "trendingTop";
    String BROWSE = "browse";
    String FOLLOWING = "following";
    String DIRECT = "direct";
    String PUSH = "push";
    // The value is "chatMarquee", not "marquee", so this constant's name and string differ.
    String MARQUEE = "chatMarquee";
    String NEARBY_MARQUEE = "nearbyMarquee";
    String CHAT = "chat";
    String LIVE_PREVIEW = "livePreview";
    // The BD and ND groups repeat base values with a suffix, so NEARBY "nearby" also appears as
    // "nearbyBD" and "nearbyND". Each suffixed value is a separate string.
    String NEARBY_BD = "nearbyBD";
    String NEW_BD = "newBD";
    String TRENDING_BD = "trendingBD";
    String MARQUEE_BD = "chatMarqueeBD";
    String NEARBY_MARQUEE_BD = "nearbyMarqueeBD";
    String FOLLOWING_BD = "followingBD";
    String NEARBY_ND = "nearbyND";
    String NEW_ND = "newND";
    String TRENDING_ND = "trendingND";
    String MARQUEE_ND = "chatMarqueeND";
    String NEARBY_MARQUEE_ND = "nearbyMarqueeND";
    String FOLLOWING_ND = "followingND";
}
