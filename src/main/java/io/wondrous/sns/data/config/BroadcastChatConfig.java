/*
 * Deprecated chat settings whose defaults disable stream photo messages, set the duplicate
 * threshold to one and set the gift-message cap to zero.
 */
package io.wondrous.sns.data.config;

public interface BroadcastChatConfig {

    @Deprecated
    default boolean canSendPhotoMessageFromStream(boolean hasSwitchCamera) {
        return false;
    }

    @Deprecated
    default int getDuplicateMessageThreshold() {
        return 1;
    }

    @Deprecated
    default int getMaxGiftMessagesInChatThreshold() {
        return 0;
    }
}
