/*
 * Builds an analytics event named "mask_activated", preset with constant values for member id,
 * network, gender, mask name and broadcast id.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.tracking.Event;

public class MaskActivatedEvent extends Event<MaskActivatedEvent> {

    public MaskActivatedEvent(String eventName) {
        super("mask_activated");
        put("memberid", 123);
        put("network", "Test Broadcaster");
        put("gender", "male");
        put("maskName", "Test Mask");
        put("broadcastId", 1000);
    }
}
