/*
 * Where a recharge menu was opened from, passed through when recharge fragments are created.
 */
package io.wondrous.sns.economy;

public enum RechargeMenuSource {
    LIVE,
    BATTLES,
    CHAT,
    VIDEO_CALL,
    UNKNOWN,
    POLLS,
    DIAMONDS_MODAL
}
