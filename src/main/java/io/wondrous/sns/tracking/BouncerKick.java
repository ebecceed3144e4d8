/*
 * Builds a "bouncer_kick" tracking event. Chained setters record the kicked user under "kickId",
 * "kickMemberId" and "kickNetworkUserId".
 */
package io.wondrous.sns.tracking;

public class BouncerKick extends Event<BouncerKick> {

    public BouncerKick() {
        super("bouncer_kick");
    }

    public BouncerKick putKickedParseUserId(String value) {
        putPayload("kickId", value);
        return this;
    }

    public BouncerKick putKickedMemberId(long value) {
        putPayload("kickMemberId", value);
        return this;
    }

    public BouncerKick putKickedNetworkUserId(String value) {
        putPayload("kickNetworkUserId", value);
        return this;
    }

    @Override
    public void copyPayload(Event event) {
        // Names three keys, "broadcastId", "broadcasterUserId" and "viewerId". BouncerAdd and
        // BouncerRemove name "videoUserId" here instead.
        copyPayload(event, "broadcastId")
                .copyPayload(event, "broadcasterUserId")
                .copyPayload(event, "viewerId");
    }
}
