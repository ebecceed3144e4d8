/*
 * Holds one chat message as a fixed type plus a string payload. Gift messages pack a product UUID
 * and an order UUID into the payload as "product:order", and the two static getters split it back
 * at the first colon.
 */
package io.wondrous.sns.conversation;

import java.util.UUID;

public class ChatMessage {

    public final ConversationMessageType type;
    public final String payload;

    public ChatMessage(ConversationMessageType type, String payload) {
        // Turning GIFT away here means every GIFT message comes from the UUID constructor, so its
        // payload always has the form the getters parse.
        if (type == ConversationMessageType.GIFT) {
            throw new IllegalArgumentException("GIFT messages should be created using the ChatMessage(UUID productId, UUID orderId) constructor");
        }

        this.type = type;
        this.payload = payload;
    }

    public ChatMessage(UUID productId, UUID orderId) {
        type = ConversationMessageType.GIFT;
        // A null id throws NullPointerException on toString.
        payload = productId.toString() + ":" + orderId.toString();
    }

    public static UUID getGiftProductId(ChatMessage chatMessage) {
        if (chatMessage.type != ConversationMessageType.GIFT) {
            throw new IllegalArgumentException("Type must be GIFT");
        }

        // UUID text holds only hex digits and hyphens, so the first colon is always the separator
        // written by the gift constructor.
        int separatorIndex = chatMessage.payload.indexOf(":");
        return UUID.fromString(chatMessage.payload.substring(0, separatorIndex));
    }

    public static UUID getGiftOrderId(ChatMessage chatMessage) {
        if (chatMessage.type != ConversationMessageType.GIFT) {
            throw new IllegalArgumentException("Type must be GIFT");
        }

        int separatorIndex = chatMessage.payload.indexOf(":");
        return UUID.fromString(chatMessage.payload.substring(separatorIndex + 1));
    }

}
