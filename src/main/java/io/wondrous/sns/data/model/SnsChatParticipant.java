/*
 * Describes a user taking part in a chat: identity, names and pictures, admin, bouncer, banned and
 * gift-sent flags, the chat it belongs to, and badge lookups by badge type. Data can be checked
 * with isDataAvailable and loaded through fetchIfNeeded.
 */
package io.wondrous.sns.data.model;

import io.reactivex.Single;

public interface SnsChatParticipant {

    String getObjectId();

    String getUserId();

    public String getFirstName();

    public String getLastName();

    public String getFullName();

    public String getChatName();

    public String getProfilePicSquare();

    public String getProfilePicLarge();

    boolean isAdmin();

    boolean hasSentGift();

    SnsChat getChat();

    boolean isDataAvailable();

    Single<SnsChatParticipant> fetchIfNeeded();

    boolean isBouncer();

    boolean isBanned();

    /**
     * Badge type strings for getBadgeTier and hasBadgeType; the first two match the values Profile
     * uses.
     */
    String BADGE_TYPE_TOP_STEAMER = "topStreamer";
    String BADGE_TYPE_TOP_GIFTER = "topGifter";
    String BADGE_TYPE_CHRISTMAS = "christmasTier";

    SnsBadgeTier getBadgeTier(String badgeType);

    boolean hasBadgeType(String badgeType);

    String viewerLevelId();
}
