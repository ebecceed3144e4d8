/*
 * Annotation type used only to group String constants. With SOURCE retention it leaves nothing in
 * class files, and each constant is a compile-time constant that is inlined at every use.
 */
package io.wondrous.sns.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FollowSource {

    /**
     * Most mini-profile values begin with "miniprofile_", but this one and the two overflow values
     * below put that word later in the string. Callers that match these values by prefix must
     * account for this.
     */
    String MINI_PROFILE_VIEWER = "viewer_miniprofile";
    String MINI_PROFILE_VIEWER_OVERFLOW = "viewer_miniprofile_overflow";
    String MINI_PROFILE_STREAMER_OVERFLOW = "streamer_miniprofile_overflow";
    /**
     * The value is the bare "battle", with no miniprofile wording, despite the constant's name.
     */
    String MINI_PROFILE_VIA_BATTLES = "battle";
    String MINI_PROFILE_VIA_STREAMER_TOOLS_TOP_FANS = "miniprofile_via_streamer_tools_top_fans";
    String MINI_PROFILE_VIA_STREAMER_PROFILE_TOP_FANS = "miniprofile_via_streamer_profile_top_fans";
    String MINI_PROFILE_VIA_STREAM_IN_TOP_3_FANS = "miniprofile_via_stream_top3_fans_in_stream";
    String MINI_PROFILE_VIA_VIEWERS_LIST = "miniprofile_via_stream_viewers_list";
    String MINI_PROFILE_VIA_STREAM_TOP_FANS_LIST = "miniprofile_via_stream_top_fans_list";
    String MINI_PROFILE_VIA_STREAM_CHAT = "miniprofile_via_stream_chat";
    String LIVE_FAVORITE = "live_favorite";
    String BROADCAST_END_STREAMER = "end_stream_streamer";
    String BROADCAST_END_VIEWER = "end_stream_viewer";
    String BROADCAST_HEADER = "broadcast_header";
    String TREASURE_DROP = "treasure_drop";
    String UNSUPPORTED_FEATURE = "unsupported_feature";
    String STREAMER_PROFILE_VIA_STREAMER_SEARCH = "searchresults_streamerprofile";
    String LEADERBOARD_CONTEST = "contest_leaderboard";
    String BATTLES_COOLDOWN = "battles_cooldown";
    String GUEST_FAVORITE = "guest_favorite";
    String STREAMER_PROFILE_VIA_ACTIVE_STREAM = "streamer_profile_via_active_stream";
    String STREAMER_PROFILE_VIA_INACTIVE_STREAM = "streamer_profile_via_inactive_stream";
    /**
     * The name ends in BATTLE, but the value is "streamer_profile_via_active_battle". Go by the
     * value when matching.
     */
    String STREAMER_PROFILE_VIA_BATTLE = "streamer_profile_via_active_battle";
    /**
     * The word order in the value, "most_popular_leaderboard", differs from the order in the
     * constant name. The same holds for the top-diamonds constant below.
     */
    String STREAMER_PROFILE_VIA_LEADERBOARD_MOST_POPULAR = "streamer_profile_most_popular_leaderboard";
    String STREAMER_PROFILE_VIA_LEADERBOARD_TOP_DIAMONDS = "streamer_profile_top_diamonds_leaderboard";
    String STREAMER_PROFILE_VIA_SHARED_LINK = "streamer_profile_via_shared_link";
}
