/*
 * Sixteen distinct int constants numbered 1 to 16, each named for one event or request. Interface
 * fields are implicitly public static final, so code in this package can reference them directly.
 */
package io.wondrous.sns.ui;

interface VideoHandlerMessages {
    int MSG_BROADCAST_READY = 1;
    int MSG_BROADCAST_ENDED = 2;
    int MSG_CONNECTION_INTERRUPTED = 3;
    int MSG_CONNECTION_LOST = 4;
    int MSG_RECONNECTED = 5;
    int MSG_JOIN_TIMEOUT = 6;
    int MSG_SEND_LIKES = 7;
    int MSG_JOINED_CHANNEL = 8;
    int MSG_LEAVE_CHANNEL = 9;
    int MSG_BROADCAST_UPDATE = 10;
    int MSG_START_BROADCAST = 11;
    int MSG_BROADCAST_LIKED = 12;
    int MSG_BTN_LIKE_DOWN = 13;
    int MSG_HEARTBEAT = 14;
    int MSG_SHOW_VIEWERS = 15;
    int MSG_ENGINE_LOAD_FAIL = 16;
}
