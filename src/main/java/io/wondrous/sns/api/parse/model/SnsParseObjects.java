/*
 * Registers every Parse subclass of the SDK in one call, so these objects come back typed rather
 * than as plain ParseObject. Each class needs a @ParseClassName, which maps the server class name
 * to it. A subclass missing from this list comes back as a plain ParseObject, and casting it to
 * its subclass fails.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseObject;

/**
 * Registers the SDK's Parse object subclasses, so queries and cloud functions hand back these
 * types. Must run before Parse.initialize.
 */
public final class SnsParseObjects {

    /**
     * No instances; only the static register is used.
     */
    private SnsParseObjects() {
    }

    /**
     * Call it once at startup, and add each new Parse subclass here too.
     */
    public static void register() {
        ParseObject.registerSubclass(ParseSnsBouncer.class);
        ParseObject.registerSubclass(ParseSnsChat.class);
        ParseObject.registerSubclass(ParseSnsChatMessage.class);
        ParseObject.registerSubclass(ParseSnsChatParticipant.class);
        ParseObject.registerSubclass(ParseSnsDiamond.class);
        ParseObject.registerSubclass(ParseSnsFavorite.class);
        ParseObject.registerSubclass(ParseSnsFollow.class);
        ParseObject.registerSubclass(ParseSnsFreeGift.class);
        ParseObject.registerSubclass(ParseSnsGiftMessage.class);
        ParseObject.registerSubclass(ParseSnsLike.class);
        ParseObject.registerSubclass(ParseSnsSocialNetwork.class);
        ParseObject.registerSubclass(ParseSnsTopFans.class);
        ParseObject.registerSubclass(ParseSnsUserDetails.class);
        ParseObject.registerSubclass(ParseSnsVideo.class);
        ParseObject.registerSubclass(ParseSnsVideoGuestBroadcast.class);
        ParseObject.registerSubclass(ParseSnsVideoViewer.class);
    }
}
