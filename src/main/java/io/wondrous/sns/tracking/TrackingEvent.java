/*
 * Defines the fixed set of loggable events for the live-streaming code. Each enum constant pairs
 * its Java name with a human-readable event name passed to the constructor. getSymbol yields the
 * constant's name through the enum's default toString, while getEventName yields the stored
 * display string, so GIFT_SENT gives "GIFT_SENT" and "Gift Sent" respectively. The trailing String
 * constants are shared property keys and values that callers can attach alongside these events;
 * nothing in the enum itself reads them.
 */
package io.wondrous.sns.tracking;

import io.wondrous.sns.logger.SnsLoggedEvent;

/**
 * Implements SnsLoggedEvent. Each constant is a singleton whose eventName is fixed at class
 * initialization, so constants can be compared with == and their names never change at runtime.
 */
public enum TrackingEvent implements SnsLoggedEvent {
    LIVE_VIEW_BROADCAST("View Broadcast"),
    LIVE_VIDEO_SWITCH("Live Video Switch"),
    LIVE_START_BROADCAST("Start Broadcast"),
    LIVE_BROADCASTER_BROADCASTING("Broadcaster Broadcast"),
    LIVE_BROADCAST_ENDED_FOR_VIEWER("Audience Broadcast Ended"),
    LIVE_BROADCAST_ENDED_FOR_BROADCASTER("Broadcaster Ended"),
    LIVE_BROADCAST_ENDED_FOR_GUEST("Broadcast Ended For Guest"),
    LIVE_BROADCAST_VIEWERS("Broadcast Viewers"),
    CHAT_SENT("Chat Sent"),
    /**
     * These entries use lowercase names unlike most of their neighbours. getEventName returns the
     * string exactly as written here, so any change of case alters what callers receive.
     */
    CONNECTION_INTERRUPTED("connection interrupted"),
    CONNECTION_LOST("connection lost"),
    RECONNECTED("reconnected"),
    JOIN_TIMED_OUT("join timed out"),
    EVENT_RIBBON_TAP("Event Ribbon Tap"),
    GENERIC("Video TrackingEvent"),
    GIFT_SENT("Gift Sent"),
    HEARTS_SENT("Hearts Sent"),
    UNSUPPORTED_CHAT_MESSAGE_TYPE("Unsupported chat messag type received"),
    DUPLICATE_CHAT_MESSAGE_SENT("Duplicate Chat Message Sent"),
    LIVE_FOLLOWING("People I Follow"),
    LIVE_FOLLOWERS("My Followers"),
    LIVE_BOUNCERS("My Bouncers"),
    UNFOLLOWED("Unfollows from PIF List"),
    REMOVE_BOUNCER("Remove bouncer from PIF List"),
    ME_RECEIVED_DIAMONDS("Me Received Diamonds"),
    ME_RECEIVED_GIFT("Me Received Gift"),
    LIVE_PHOTO_SENT("Live Photo Sent"),
    VIEWER_OPEN_SHARE_PROMPT("Viewer Open Share Prompt"),
    DISPLAY_FAVORITE_PROMPT("Display Favorite Prompt"),
    FAVORITED_AFTER_PROMPT("Favorited After Prompt"),
    MESSAGE_TO_FANS_SENT("Message to fans sent"),
    /**
     * The event name does not echo the constant name: getSymbol gives "FAVORITE_BLAST_SENT" but
     * getEventName gives "streamers_sent_blast", so anything matching on either value must use the
     * right one.
     */
    FAVORITE_BLAST_SENT("streamers_sent_blast"),
    FAVORITE_BLAST_FAILED("favorite_blast_failed"),
    BROADCAST_CHAT_MESSAGE_SENT("Broadcast Chat Message Sent"),
    BROADCAST_HEARTBEAT("Broadcast Heartbeat"),
    BROADCAST_VIEWER_HEARTBEAT("Broadcast Viewer Heartbeat"),
    BROADCAST_GUEST_HEARTBEAT("Broadcast Guest Heartbeat"),
    BROADCAST_FACESMOOTHING("Broadcast Face Smoothing"),
    BROADCAST_START_ERROR("Broadcast Start Error"),
    BROADCAST_VIEW_ERROR("Broadcast View Error"),
    BROADCAST_USER_LEFT("User Left Before Broadcast Started"),
    BROADCAST_START_SOURCE("Broadcast Start From Source"),
    BROADCAST_VIEW_SOURCE("Broadcast View From Source"),
    BROADCAST_VIEWER_FOLLOWED("Viewer Followed Broadcaster"),
    BROADCAST_GUEST_STARTED("Guest Broadcast Started"),
    BROADCAST_BOUNCER_ADDED("Broadcast Bouncer Added"),
    BROADCAST_BOUNCER_REMOVED("Broadcast Bouncer Removed"),
    BROADCAST_BOUNCER_KICK_USER("Broadcast Bouncer Kicked User"),
    BROADCAST_VIEWER_SHARE("Broadcast Shared By Viewer"),
    BROADCAST_RECORD_START("Broadcast Screen Record Start"),
    BROADCAST_RECORD_END("Broadcast Screen Record End"),
    BROADCAST_DIAMONDS("Broadcast Diamonds Received"),
    UPCOMING_SHOWS_BANNER("Upcoming Shows Banner Tap"),
    UPCOMING_SHOWS_FAVORITE("Upcoming Shows Favorite"),
    OPENED_STREAMER_PROFILE("Opened Streamer Profile"),
    STREAMER_TOOLS_OPENED_MENU("Streamer Tools Menu"),
    STREAMER_TOOLS_OPENED_DIAMONDS("Streamer Tools Menu Diamonds"),
    STREAMER_TOOLS_OPENED_FAVORITES("Streamer Tools Menu Favorites"),
    STREAMER_TOOLS_OPENED_BLOCKED_USERS("Streamer Tools Menu Block List"),
    STREAMER_TOOLS_OPENED_BOUNCERS("Streamer Tools Menu Bouncers"),
    STREAMER_TOOLS_OPENED_TOP_FANS("Streamer Tools Menu Top Fans"),
    STREAMER_TOOLS_OPENED_STREAM_HISTORY("Open Streamer Broadcast History"),
    STREAMER_TOOLS_OPENED_MONTHLY_BONUS("Streamer Tools Menu Monthly Bonus"),
    STREAMER_TOOLS_OPENED_STREAMER_LEVEL_PROGRESS("Streamer Tools Menu Streamer Level Progress"),
    MONTHLY_BONUS_PROGRESS_SCREEN_OPENED_BONUS_HISTORY("View Bonus History - Monthly Progress Screen"),
    MONTHLY_BONUS_PAYOUT_DIALOG_OPENED_BONUS_HISTORY("View Bonus History - Payout Alert"),
    MAGIC_MENU_OPENED("Magic Menu Opened"),
    MAGIC_MENU_MASKS_OPENED("Masks Menu Opened"),
    MAGIC_MENU_BACKGROUNDS_OPENED("Backgrounds Menu Opened"),
    MAGIC_MENU_GESTURES_OPENED("Gestures Menu Opened"),
    FACEMASK_SELECTED("Mask Selected"),
    BACKGROUND_SELECTED("Background Selected"),
    GESTURE_SELECTED("Gesture Selected"),
    /**
     * The whole sentence is the event name and is returned in full by getEventName, so editing its
     * wording changes the logged name.
     */
    BATTLE_ENDED_BY_CLIENT("A battle was ended by the Android client, investigate if BattlesEnd stream messages are dropped"),
    FREE_GIFT_DISPLAYED("Free gift displayed"),
    FREE_GIFT_SENT("Free gift sent"),
    STANDARD_GIFT_DISPLAYED("Standard gift displayed"),
    STANDARD_GIFT_SENT("Standard gift sent"),
    LIVE_OPENED_GIFT_MENU("Opened gift menu in LIVE"),
    LIVE_OPENED_BUY_CURRENCY_SCREEN("Opened buy currency screen in LIVE"),
    LIVE_MARQUEE_NOT_ENOUGH_ITEMS("Live Marquee - Not Enough Results to Display"),
    NEARBY_MARQUEE_NOT_ENOUGH_ITEMS("Nearby Marquee - Not Enough Results to Display"),
    BOTW_OPENED_LEADERBOARD_SCREEN("Botw opened from leaderboard"),
    BOTW_OPENED_MINIPROFILE_SCREEN("Botw opened from miniprofile"),
    PAYPAL_CONFIG_MISSING_WEBVIEW_URL("Paypal config missing webview URL");

    /**
     * Plain string keys and values kept here for callers to share. Their exact spelling and case
     * is what callers get, since nothing in this enum transforms them.
     */
    public static final String KEY_GENDER = "gender";
    public static final String KEY_LIVE_VIEW_BROADCAST_ID = "broadcastId";
    public static final String KEY_LIVE_VIEW_BROADCAST_SOURCE = "source";
    public static final String KEY_LIVE_VIEW_BROADCAST_VIDEO_CHANGE_REASON = "videoChangeReason";
    public static final String KEY_LIVE_VIEW_BROADCAST_HAS_DESCRIPTION = "hasDescription";
    public static final String KEY_LIVE_VIEW_BROADCAST_MILLISECONDS = "broadcastMilliseconds";
    /**
     * Differs from KEY_LIVE_VIEW_BROADCAST_SOURCE only by case ("Source" versus "source"), so the
     * two are separate keys in any case-sensitive map.
     */
    public static final String KEY_OPENED_STREAMER_PROFILE_SOURCE = "Source";
    public static final String KEY_OPENED_STREAMER_PROFILE_USER = "Opening User";
    /**
     * The VALUE_ strings are paired by name with the KEY_OPENED_STREAMER_PROFILE_ keys above; the
     * enum does not enforce that pairing.
     */
    public static final String VALUE_OPENED_STREAMER_PROFILE_USER_SELF = "Self";
    public static final String VALUE_OPENED_STREAMER_PROFILE_USER_OTHER = "Other";
    public static final String VALUE_OPENED_STREAMER_PROFILE_SOURCE_LEADERBOARD = "Leaderboard";
    public static final String VALUE_OPENED_STREAMER_PROFILE_SOURCE_STREAM = "Stream";
    public static final String VALUE_OPENED_STREAMER_PROFILE_SOURCE_STREAMER_SEARCH = "Streamer Search";
    public static final String VALUE_OPENED_STREAMER_PROFILE_SOURCE_INACTIVE_STREAM = "Inactive Stream";

    /**
     * Assigned once in the constructor from the literal beside each constant and final, so it
     * cannot change for the life of the process.
     */
    private final String eventName;

    TrackingEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Returns the constant's declared name through the default toString, which this enum does not
     * override; renaming a constant therefore changes this value.
     */
    public String getSymbol() {
        return toString();
    }


    /**
     * Returns the display string given to the constructor, unchanged.
     */
    public String getEventName() {
        return eventName;
    }
}
