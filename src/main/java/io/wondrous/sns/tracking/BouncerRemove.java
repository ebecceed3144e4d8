/*
 * Builds a "bouncer_remove" tracking event. Its setters write the same three payload keys as
 * BouncerAdd, so only the event name tells the two apart.
 */
package io.wondrous.sns.tracking;

public class BouncerRemove extends Event<BouncerRemove> {

    public BouncerRemove() {
        super("bouncer_remove");
    }

    public BouncerRemove putBouncerParseUserId(String value) {
        putPayload("bouncerId", value);
        return this;
    }

    public BouncerRemove putBouncerMemberId(long value) {
        putPayload("bouncerMemberId", value);
        return this;
    }

    public BouncerRemove putBouncerNetworkUserId(String value) {
        putPayload("bouncerNetworkUserId", value);
        return this;
    }

    @Override
    public void copyPayload(Event event) {
        // Uses the same two keys as BouncerAdd, "broadcastId" and then "videoUserId", each passed
        // with the given event to copyPayload.
        copyPayload(event, "broadcastId")
                .copyPayload(event, "videoUserId");
    }
}
