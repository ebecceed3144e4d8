/*
 * Holds the string keys for the live-video buttons of the streamer bar, its overflow menu and the
 * viewer screen. It also holds default orderings of those keys for the streamer bar, the streamer
 * overflow menu, the battles, next-date and polls streamer bars, and the viewer overflow menu.
 * Every non-empty ordering is an unmodifiable list built only from the constants above.
 */
package io.wondrous.sns.data.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class LiveVideoButtons {

    /**
     * Keys are plain strings compared by value, so the streamer treasure-drop and leaderboard keys
     * equal their overflow counterparts.
     */
    public static final String STREAMER_TREASUREDROP_BTN = "treasureDrop";
    public static final String STREAMER_BATTLES_BTN = "battles";
    public static final String STREAMER_MAGIC_MENU_BTN = "magicMenu";
    public static final String STREAMER_CAMERA_BTN = "camera";
    public static final String STREAMER_OVERFLOW_BTN = "overflow";
    public static final String STREAMER_LEADERBOARD_BTN = "leaderboard";
    public static final String STREAMER_GUEST_BTN = "guest";
    public static final String STREAMER_NEXT_DATE_BTN = "nextDate";
    public static final String STREAMER_NEXT_DATE_PROMPTS_BTN = "nextDatePrompts";
    public static final String STREAMER_POLLS_BTN = "polls";
    public static final String STREAMER_RANK_BTN = "rank";
    public static final String STREAMER_MUTE_BTN = "mute";
    public static final String STREAMER_FAVORITE_BLAST_BTN = "favoriteBlast";
    public static final String STREAMER_ONSCREEN_MESSAGING_BTN = "onscreenMessaging";

    public static final String OVERFLOW_LEVEL_BTN = "level";
    /**
     * Equal to STREAMER_GUEST_BTN, so a "guest" key alone does not show which menu it belongs to.
     */
    public static final String OVERFLOW_GUEST_BTN = "guest";
    public static final String OVERFLOW_SHARE_BTN = "share";
    public static final String OVERFLOW_TREASUREDROP_BTN = "treasureDrop";
    public static final String OVERFLOW_LEADERBOARD_BTN = "leaderboard";
    public static final String OVERFLOW_VIP_BTN = "vip";

    /**
     * The viewer keys use snake_case, while the streamer and overflow keys use camelCase.
     */
    public static final String VIEWER_FREE_GIFT_BTN = "free_gift";
    public static final String VIEWER_WATCH_VIDEO_BTN = "watch_video";
    public static final String VIEWER_NEXT_DATE_JOIN_BTN = "next_date_join";

    /**
     * Ten entries by default; the overflow, leaderboard, mute and next-date prompts keys are left
     * out.
     */
    public static List<String> STREAMER_BUTTONS_DEFAULT_SORT = Collections.unmodifiableList(
            Arrays.asList(STREAMER_TREASUREDROP_BTN, STREAMER_BATTLES_BTN, STREAMER_NEXT_DATE_BTN,
                    STREAMER_MAGIC_MENU_BTN, STREAMER_GUEST_BTN, STREAMER_CAMERA_BTN,
                    STREAMER_ONSCREEN_MESSAGING_BTN, STREAMER_POLLS_BTN, STREAMER_RANK_BTN, STREAMER_FAVORITE_BLAST_BTN));

    /**
     * Empty by default, and Collections.emptyList cannot be added to.
     */
    public static List<String> STREAMER_OVERFLOW_BUTTONS_DEFAULT_SORT = Collections.emptyList();

    public static List<String> BATTLES_STREAMER_BUTTONS_DEFAULT_SORT = Collections.unmodifiableList(
            Arrays.asList(STREAMER_MAGIC_MENU_BTN, STREAMER_CAMERA_BTN,
                    STREAMER_RANK_BTN));

    /**
     * This is the only default ordering that includes the next-date prompts button.
     */
    public static List<String> NEXT_DATE_STREAMER_BUTTONS_DEFAULT_SORT = Collections.unmodifiableList(
            Arrays.asList(STREAMER_NEXT_DATE_BTN, STREAMER_NEXT_DATE_PROMPTS_BTN,
                    STREAMER_CAMERA_BTN, STREAMER_RANK_BTN));

    public static List<String> POLLS_STREAMER_BUTTONS_DEFAULT_SORT = Collections.unmodifiableList(
            Arrays.asList(STREAMER_MAGIC_MENU_BTN, STREAMER_CAMERA_BTN));

    /**
     * Five entries; OVERFLOW_VIP_BTN and the viewer keys appear in no default ordering.
     */
    public static List<String> VIEWERS_OVERFLOW_MENU_DEFAULT_SORT = Collections.unmodifiableList(
            Arrays.asList(OVERFLOW_LEVEL_BTN, OVERFLOW_GUEST_BTN, OVERFLOW_SHARE_BTN, OVERFLOW_TREASUREDROP_BTN,
                    OVERFLOW_LEADERBOARD_BTN));
}
