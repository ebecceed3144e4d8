/*
 * Describes a gift message in a chat, sent by one user to a destination user.
 */
package io.wondrous.sns.data.model;

import java.util.Date;

public interface SnsGiftMessage {

    String getSenderNetworkUserId();

    String getDestinationUserId();

    String getText();

    String getName();

    Date getCreatedAt();

    SnsChatParticipant getParticipant();

    String getType();

    SnsChat getChat();

    /**
     * The default carries no award; implementations that have one override it.
     */
    default SnsGiftAward getGiftAward() {
        return null;
    }
}
