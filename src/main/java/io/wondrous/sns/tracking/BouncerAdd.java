/*
 * Builds a "bouncer_add" tracking event. Chained setters store the added bouncer's three
 * identifiers as payload entries, and each setter returns the same instance.
 */
package io.wondrous.sns.tracking;

public class BouncerAdd extends Event<BouncerAdd> {

    public BouncerAdd() {
        super("bouncer_add");
    }


    public BouncerAdd putBouncerParseUserId(String value) {
        putPayload("bouncerId", value);
        return this;
    }

    public BouncerAdd putBouncerMemberId(long value) {
        putPayload("bouncerMemberId", value);
        return this;
    }

    public BouncerAdd putBouncerNetworkUserId(String value) {
        putPayload("bouncerNetworkUserId", value);
        return this;
    }

    @Override
    public void copyPayload(Event event) {
        // Calls copyPayload with the given event once for each of two keys, "broadcastId" and then
        // "videoUserId"; none of the bouncer keys set above is among them.
        copyPayload(event, "broadcastId")
                .copyPayload(event, "videoUserId");
    }
}
