/*
 * Lists the kinds of conversation message, with a NONE value.
 */
package io.wondrous.sns.conversation;

public enum ConversationMessageType {
    GALLERY,
    GIF,
    GIFT,
    PHOTO,
    STICKER,
    TEXT,
    VIDEO,
    NONE
}
