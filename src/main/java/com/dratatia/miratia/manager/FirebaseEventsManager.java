package com.dratatia.miratia.manager;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratatia.miratia.util.ProfileHelper;

/**
 * Adopting Firebase to track important events for the app:
 *
 * LOG_IN
 * LOG_OUT
 * VIEW_PROFILE
 * BLOCK_USER
 * FAVORITE_USER
 * UNLOCK_MEDIA
 * SEND_MESSAGE
 * SIGN_UP
 */
public class FirebaseEventsManager {

    //event names
    public static final String LOGIN = "login";
    public static final String LOGOUT = "logout";
    public static final String MENU_CLICK_EVENT = "menu_click";
    public static final String INITIATE_CALL_EVENT = "initiate_call";
    public static final String ANSWERED_CALL_EVENT = "answered_call";
    public static final String UNANSWERED_CALL_EVENT = "unanswered_call";
    public static final String IGNORED_CALL_EVENT = "ignored_call";
    public static final String LIKES_PIC_CLICKED = "likes_pic_clicked";

    //FIREBASE_MESSAGING_EVENT
    static final String BROADCAST_START_NOTIFICATION_EVENT = "broadcastStartPush";
    static final String NOTIFICATION_RECEIVE_EVENT = "receive_notification";
    static final String SYSTEM_NEARBY_NOTIFICATION_EVENT = "nearby_push_notification";

    //Fragment Screens
    public static final String SEARCH_SCREEN = "search_screen";
    public static final String SEARCH_RESULTS_SCREEN = "search_results_screen";
    public static final String VENUE_DETAIL_SCREEN = "venue_detail_screen";
    public static final String MEETS_SENT_SCREEN = "meets_sent_screen";
    public static final String MEETS_RECEIVED_SCREEN = "meets_received_screen";
    public static final String FAVORITE_SCREEN = "favorite_screen";
    public static final String GALLERY_SCREEN = "gallery_screen";
    public static final String GUESTS_SCREEN = "guests_screen";
    public static final String CHAT_SCREEN = "chat_screen";
    public static final String ONLINE_SCREEN = "online_screen";
    public static final String NEARBY_SCREEN = "nearby_screen";
    public static final String LIKES_SCREEN = "likes_screen";
    public static final String FOLLOWING_SCREEN = "following_screen";
    public static final String LIVE_STREAM_CALLS_SCREEN = "live_stream_calls_screen";
    public static final String VIEWERS_BY_TIME_SCREEN = "viewers_by_time_screen";
    public static final String VIEWERS_BY_DISTANCE_SCREEN = "viewers_by_distance_screen";
    public static final String BLOG_SCREEN = "blog_screen";
    public static final String FOLLOWERS_ACTIVITY = "followers_activity";
    public static final String BIRTHDAY_SCREEN = "birthday_screen";

    //other event names
    private static final String SIGN_UP_EVENT = "sign_up";
    private static final String VIEW_PROFILE_EVENT = "view_profile";
    private static final String BLOCK_USER_EVENT = "block_user";
    private static final String FAVORITE_USER_EVENT = "add_favorite";
    private static final String UNLOCK_MEDIA_EVENT = "media_unlock";
    private static final String SEND_MESSAGE_EVENT = "send_message";
    public static final String GROWL_TYPE_EVENT = "growl_type";
    public static final String REPORT_TYPE_EVENT = "report_type";
    public static final String MEET_TYPE_EVENT = "meet_type";

    //firebase params
    private static final String METHOD_PARAM = "method";
    private static final String OWNER_PARAM = "owner";
    private static final String SOURCE_PARAM = "source";
    private static final String MESSAGE_TYPE_PARAM = "type";

    //event param values
    public static final String MESSAGE_TYPE_TEXT = "text";
    public static final String MESSAGE_TYPE_GROWL = "growl";
    public static final String MESSAGE_TYPE_PICTURE = "picture";
    public static final String MESSAGE_TYPE_UNLOCK = "unlock";
    private static final String SIGN_UP_TYPE_EMAIL = "Email";
    private static final String SELF = "self";
    private static final String OTHER = "other";
    /**
     * User property name set by logUserType; it is not an event parameter.
     */
    private static final String USER_TYPE = "User_type";
    private static final String SUBSCRIBER = "subscriber";
    private static final String NON_SUBSCRIBER = "non-subscriber";

    /**
     * Injected rather than fetched here, so callers decide which FirebaseAnalytics instance is
     * used.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseEventsManager(FirebaseAnalytics firebaseAnalytics) {
        this.mFirebaseAnalytics = firebaseAnalytics;
    }

    /**
     * Log sign up action event
     */
    public void logSignUpEvent() {
        Bundle bundle = new Bundle();
        bundle.putString(METHOD_PARAM, SIGN_UP_TYPE_EMAIL);

        mFirebaseAnalytics.logEvent(SIGN_UP_EVENT, bundle);
    }

    /**
     * Log viewing profile of a user action event
     * @param context
     * @param userId - id of the viewed profile
     * @param eventSource - where the profile was opened from
     */
    public void logViewProfileEvent(Context context, int userId, String eventSource) {
        String owner = OTHER;
        if (ProfileHelper.getUserId(context) == userId) {
            owner = SELF;
        }
        Bundle bundle = new Bundle();
        bundle.putString(OWNER_PARAM, owner);
        bundle.putString(SOURCE_PARAM, eventSource);

        mFirebaseAnalytics.logEvent(VIEW_PROFILE_EVENT, bundle);
    }

    /**
     * Log block user action event
     */
    public void logBlockUserEvent() {
        mFirebaseAnalytics.logEvent(BLOCK_USER_EVENT, new Bundle());
    }

    /**
     * Log favorite user action event
     */
    public void logFavoriteUserEvent() {
        mFirebaseAnalytics.logEvent(FAVORITE_USER_EVENT, new Bundle());
    }

    /**
     * Log unlock user's content action event
     */
    public void logUnlockMediaEvent() {
        mFirebaseAnalytics.logEvent(UNLOCK_MEDIA_EVENT, new Bundle());
    }

    /**
     * Log send message (growl / chat message / picture) from one user to another action event
     * @param messageType (growl / chat message / picture);
     * */
    public void logSendMessageEvent(String messageType) {
        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE_TYPE_PARAM, messageType);

        mFirebaseAnalytics.logEvent(SEND_MESSAGE_EVENT, bundle);
    }

    /**
     * Log a type event, using the event name as the param key
     * @param eventName
     * @param growlOrMeetType
     * */
    public void logTypeEvent(String eventName, String growlOrMeetType) {
        Bundle bundle = new Bundle();
        bundle.putString(eventName, growlOrMeetType);

        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Sets the user type property (subscriber or non-subscriber).
     * @param subscriber - user's subscribed or not
     */
    public void logUserType(boolean subscriber) {
        String userTypeValue = subscriber ? SUBSCRIBER : NON_SUBSCRIBER;
        mFirebaseAnalytics.setUserProperty(USER_TYPE, userTypeValue);
    }
}
