/*
 * Unpacks a mini-profile result map into fixed fields: the user details object, four relation
 * flags and a follower count. Each value is taken only when it has the expected runtime type, so
 * missing or mistyped entries leave the defaults (null, false, 0) in place. Nothing changes after
 * construction.
 */
package io.wondrous.sns.api.parse.model;

import java.util.Map;

public class ParseMiniProfile {
    private ParseSnsUserDetails mUserDetails;
    private boolean mIsFriend = false;
    private boolean mIsFollowing = false;
    private boolean mHasConvo = false;
    private boolean mIsBouncer = false;
    private int mTotalFollowers = 0;


    public ParseMiniProfile(Map<String, Object> result) {
        final Object userDetails =  result.get("userDetails");
        // The instanceof test also rejects null, so an absent userDetails entry leaves the field
        // null.
        if (userDetails instanceof ParseSnsUserDetails) {
            mUserDetails = (ParseSnsUserDetails) userDetails;
        }

        final Object relations = result.get("userRelations");
        // Flags come from the nested userRelations map; a flag stored as anything but Boolean,
        // such as the string "true", is ignored.
        if (relations instanceof Map) {
            Object isFriend = ((Map) relations).get("isFriend");
            if (isFriend instanceof Boolean) {
                mIsFriend = (boolean) isFriend;
            }
            Object isFollowing = ((Map) relations).get("isFollowing");
            if (isFollowing instanceof Boolean) {
                mIsFollowing = (boolean) isFollowing;
            }
            Object hasConvo = ((Map) relations).get("conversationExists");
            if (hasConvo instanceof Boolean) {
                mHasConvo = (boolean) hasConvo;
            }
            Object isBouncer = ((Map) relations).get("isBouncer");
            if (isBouncer instanceof Boolean) {
                mIsBouncer = (boolean) isBouncer;
            }
        }

        final Object userCounts =  result.get("userCounts");
        if (userCounts instanceof Map) {
            Object totalFollowers = ((Map) userCounts).get("totalFollowers");
            // Only an Integer is accepted; a Long or Double count leaves the total at 0.
            if (totalFollowers instanceof Integer) {
                mTotalFollowers = (int)totalFollowers;
            }
        }

    }

    public boolean isFriends() {
        return mIsFriend;
    }

    public boolean hasConversation() {
        return mHasConvo;
    }

    public boolean isFollowing() {
        return mIsFollowing;
    }

    public boolean isBouncer() {
        return mIsBouncer;
    }

    public ParseSnsUserDetails getUserDetails() {
        return mUserDetails;
    }

    public int getTotalFollowers() {
        return mTotalFollowers;
    }
}
