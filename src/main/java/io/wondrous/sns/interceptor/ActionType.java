/*
 * Kinds of user action that are passed to ClickActionInterceptor.onAction.
 */
package io.wondrous.sns.interceptor;

public enum ActionType {
    FAVOURITE_STREAMER,
    SEND_CHAT,
    SEND_GIFT,
    START_BROADCAST,
    REQUEST_GUEST,
    BLOCK_USER
}
