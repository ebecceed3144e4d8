/*
 * Reads from a Parse response map whether a follower blast may be sent and when it expires, in
 * seconds. The defaults are false and 0 when the keys are absent.
 */
package io.wondrous.sns.api.parse.response;

import java.util.Map;

public class ParseFollowerBlastResponse {

    private boolean mCanSendFollowBlast;
    private int mExpirationInSeconds = 0;

    public ParseFollowerBlastResponse(Map<String, Object> hashMap) {
        Object obj = hashMap.get("canSend");
        if (obj != null) {
            // Any non-null value is turned into a string, and only "true" in any letter case gives
            // true, so 1 or "yes" gives false.
            mCanSendFollowBlast = Boolean.parseBoolean(obj.toString());
        }

        obj = hashMap.get("expires");
        // Only an Integer is accepted; a Long or Double value leaves the expiry at 0.
        if (obj instanceof Integer) {
            mExpirationInSeconds = (int) obj;
        }
    }

    public boolean canSendFollowerBlast() {
        return mCanSendFollowBlast;
    }

    public int getExpirationInSeconds() {
        return mExpirationInSeconds;
    }
}
