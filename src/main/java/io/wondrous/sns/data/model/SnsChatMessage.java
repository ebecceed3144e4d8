/*
 * Describes one chat message through getters for sender, text, classification, name, time,
 * participant, type and chat. The TYPE_ strings list message kinds for getType, and
 * CLASSIFICATION_CENSORED is a value for getClassification.
 */
package io.wondrous.sns.data.model;

import java.util.Date;

public interface SnsChatMessage {

    String TYPE_IMAGE = "image";
    String TYPE_VIEWER_JOIN = "viewer";
    String TYPE_VIEWER_LEVEL_UP = "viewer-level";
    String TYPE_FOLLOW = "follow";
    String TYPE_GIFT = "gift";
    String TYPE_GIFT_OPTION = "gift-option";
    String TYPE_MESSAGE = "message";
    String TYPE_SHOUTOUT = "shoutout";
    String TYPE_TREASURE_DROP_INIT = "treasuredrop-init";
    String TYPE_TREASURE_DROP_ENDED = "treasuredrop-end";
    String TYPE_BOUNCER = "bouncer";
    String TYPE_BATTLE_VOTE = "battles-vote";

    String CLASSIFICATION_CENSORED = "censored";

    String getSenderNetworkUserId();

    String getText();

    String getClassification();

    String getName();

    Date getCreatedAt();

    SnsChatParticipant getParticipant();

    String getType();

    SnsChat getChat();

}
