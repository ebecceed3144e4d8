/*
 * Pairs each constant with the exact, case-sensitive string stored as a preference name. A changed
 * key string leaves values written under the old string unread, while renaming a constant alone
 * keeps the stored name.
 */
package app.core

/**
 * Keys of the app's shared preferences; each key is its constant's name in lower camel case, as in
 * the "isMyFeedEnabled" and "isShoutEnabled" entries that AppSettingsStore writes.
 */
enum class ProfileCounterKey(val key: String) {
    ANNOUNCEMENT_SHOWN("announcementShown"),
    ARE_GALLERIES_ENABLED("areGalleriesEnabled"),
    BIRTHDAY("birthday"),
    FORCE_TOS_UPDATE("forceTosUpdate"),
    IS_MY_FEED_ENABLED("isMyFeedEnabled"),
    IS_PRIVATE_MEDIA_UNLOCKED_FROM_CHAT("isPrivateMediaUnlockedFromChat"),
    IS_RECEIVE_SHOUTS_ENABLED("isReceiveShoutsEnabled"),
    IS_SHOUT_ENABLED("isShoutEnabled"),
    /**
     * IS_TEST_ and SHOULD_ keys share endings, as IS_TEST_SETTINGS_SCREEN and
     * SHOULD_SHOW_SETTINGS_SCREEN do, yet they are separate names, each with its own stored value.
     */
    IS_TEST_BOOKMARK_TOAST("isTestBookmarkToast"),
    IS_TEST_EMPTY_CHAT_SCREEN("isTestEmptyChatScreen"),
    IS_TEST_IN_HOUSE_VIDEO_CALLING("isTestInHouseVideoCalling"),
    IS_TEST_NEW_REGISTRATION("isTestNewRegistration"),
    IS_TEST_POST_REG_INTERSTITIAL("isTestPostRegInterstitial"),
    IS_TEST_SETTINGS_SCREEN("isTestSettingsScreen"),
    IS_TEST_UPLOAD_PHOTO("isTestUploadPhoto"),
    IS_TEST_VIDEO_ICON_IN_CHAT("isTestVideoIconInChat"),
    IS_ZOOM("isZoom"),
    LAST_BEARS_TAB("lastBearsTab"),
    REQUEST_IP_LOCATION("requestIpLocation"),
    SHOULD_ENABLE_IN_HOUSE_VIDEO_CALLING("shouldEnableInHouseVideoCalling"),
    SHOULD_SHOW_BOOKMARK_TOAST("shouldShowBookmarkToast"),
    SHOULD_SHOW_EMPTY_CHAT_SCREEN("shouldShowEmptyChatScreen"),
    SHOULD_SHOW_PURCHASE_APPROVAL("shouldShowPurchaseApproval"),
    SHOULD_SHOW_RECEIVE_SHOUTS("shouldShowReceiveShouts"),
    SHOULD_SHOW_SETTINGS_SCREEN("shouldShowSettingsScreen"),
    SHOULD_SHOW_SUBS_INTERSTITIAL("shouldShowSubsInterstitial"),
    SHOULD_SHOW_VIDEO_ICON_IN_CHAT("shouldShowVideoIconInChat"),
    TOS_VERSION("tosVersion"),
    USER_SETTINGS_ALREADY_FETCHED("userSettingsAlreadyFetched"),
    VIEW_PROFILE_COUNT("viewProfileCount");
}
