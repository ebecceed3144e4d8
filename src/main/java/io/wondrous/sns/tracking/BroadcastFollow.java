/*
 * Builds a "broadcast_follow" tracking event that records both sides of a follow. Follower and
 * followee each have a member id (long), a network user id, a social network and a user id.
 * Session, broadcast, source and error go into the payload; device and location go through put.
 */
package io.wondrous.sns.tracking;

public class BroadcastFollow extends Event<BroadcastFollow> implements LogDevice<BroadcastFollow> {

    public BroadcastFollow() {
        super("broadcast_follow");
    }

    @Override
    public BroadcastFollow putDevice(Device value) {
        put("device", value);
        return this;
    }

    public BroadcastFollow putLocation(Location value) {
        put("location", value);
        return this;
    }

    /**
     * Follower and followee keys put the role last, as in "memberIdFollower", except for the user
     * ids, which use "followerUserId" and "followeeUserId".
     */
    public BroadcastFollow putFollowerMemberId(long value) {
        putPayload("memberIdFollower", value);
        return this;
    }

    public BroadcastFollow putFollowerNetworkUserId(String value) {
        putPayload("networkUserIdFollower", value);
        return this;
    }

    public BroadcastFollow putFolloweeMemberId(long value) {
        putPayload("memberIdFollowee", value);
        return this;
    }

    public BroadcastFollow putFolloweeNetworkUserId(String value) {
        putPayload("networkUserIdFollowee", value);
        return this;
    }

    public BroadcastFollow putFolloweeSocialNetwork(String value) {
        putPayload("socialNetworkFollowee", value);
        return this;
    }

    public BroadcastFollow putFollowerSocialNetwork(String value) {
        putPayload("socialNetworkFollower", value);
        return this;
    }

    public BroadcastFollow putFolloweeUserId(String value) {
        putPayload("followeeUserId", value);
        return this;
    }

    public BroadcastFollow putFollowerUserId(String value) {
        putPayload("followerUserId", value);
        return this;
    }

    public BroadcastFollow putSessionId(String value) {
        putPayload("sessionId", value);
        return this;
    }

    public BroadcastFollow putBroadcastId(String value) {
        putPayload("broadcastId", value);
        return this;
    }

    /**
     * Writes the plain key "source", the same key the other broadcast events use for their source.
     */
    public BroadcastFollow putFollowSource(String value) {
        putPayload("source", value);
        return this;
    }

    public BroadcastFollow putError(String value) {
        putPayload("error", value);
        return this;
    }

    @Override
    public void copyPayload(Event event) {
        // The three-argument copyPayload pairs "viewerId" with "followerUserId", the key
        // putFollowerUserId writes. Every other key is named only once.
        copy(event, "location")
                .copyPayload(event, "broadcastId")
                .copyPayload(event, "viewerId", "followerUserId")
                .copyPayload(event, "sessionId");
    }
}
