/*
 * Wraps a parsed paginated response map and offers two typed reads: the leaderboard entries stored
 * under "userList" and the caller's own entry under "user". Each read checks the stored value's
 * runtime type and returns a fallback when the type does not match.
 */
package io.wondrous.sns.leaderboard.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvetor.response.RxParsePaginatedResponse;

import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GetLeaderboardResponse extends RxParsePaginatedResponse {

    public GetLeaderboardResponse(HashMap<String, Object> object) {
        super(object);
    }

    @NonNull
    public List<SnsLeaderboardsUserDetails> leaders() {
        Object leaders = this.get("userList");
        if (leaders instanceof List) {
            //noinspection unchecked
            return (List<SnsLeaderboardsUserDetails>) leaders;
        }
        // A missing key or a non-list value gives an immutable empty list, so callers get no null.
        return Collections.emptyList();
    }

    @Nullable
    public SnsLeaderboardsUserDetails getSelfUserPosition() {
        Object position = this.get("user");
        if (position instanceof SnsLeaderboardsUserDetails) {
            return (SnsLeaderboardsUserDetails) position;
        }
        // Null covers both an absent key and a value of another type.
        return null;
    }
}
