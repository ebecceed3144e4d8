/*
 * Declares a reactive leaderboard lookup by type, period and maximum result count, emitting an
 * untyped string-keyed map.
 */
package io.wondrous.sns.data;

import io.reactivex.Observable;
import io.wondrous.sns.data.model.SnsLeaderboardPeriod;
import io.wondrous.sns.data.model.SnsLeaderboardType;

import java.util.HashMap;

public interface LeaderboardRepository {
    Observable<HashMap<String, Object>> getLeaderboard(SnsLeaderboardType type, SnsLeaderboardPeriod period, int maxResults);
}
