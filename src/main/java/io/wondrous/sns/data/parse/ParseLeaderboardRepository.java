/*
 * Loads a leaderboard for a type and period by translating the enums into the API's string keys.
 * It then rewrites the returned map in place, so its "userList" and "user" entries hold
 * SnsLeaderboardsUserDetails instead of raw maps. Scores are read leniently through parseLong, and
 * entries without a user are dropped or left untouched. Maintenance failures from the API surface
 * as SnsMaintenanceException, while other errors pass through unchanged.
 */
package io.wondrous.sns.data.parse;

import com.meetme.util.Objects;

import io.reactivex.Observable;
import io.wondrous.sns.api.parse.ParseLeaderboardApi;
import io.wondrous.sns.api.parse.model.ParseSnsUserDetails;
import io.wondrous.sns.api.parse.util.ParseExceptionHelper;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.exception.SnsMaintenanceException;
import io.wondrous.sns.data.model.SnsLeaderboardPeriod;
import io.wondrous.sns.data.model.SnsLeaderboardType;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseLeaderboardRepository implements LeaderboardRepository {

    private final ParseLeaderboardApi mLeaderboardApi;
    private final ParseConverter mConverter;

    public ParseLeaderboardRepository(ParseConverter converter, ParseLeaderboardApi leaderboardApi) {
        mLeaderboardApi = leaderboardApi;
        mConverter = converter;
    }

    @Override
    public Observable<HashMap<String, Object>> getLeaderboard(SnsLeaderboardType type, SnsLeaderboardPeriod period, int storyId) {
        // Both enums are checked and translated before the Observable is built, so a null or
        // unmapped value fails at call time rather than as a stream error.
        Objects.requireNonNull(type);
        Objects.requireNonNull(period);
        return mLeaderboardApi
                .getLeaderboard(parseLeaderboardType(type), parseLeaderboardSlice(period), storyId)
                .toObservable()
                .map(map -> {
                    Object userList = map.get("userList");
                    // Only a List value is rewritten; if "userList" is missing or of another type,
                    // the map keeps it as returned.
                    if (userList instanceof List) {
                        ArrayList<SnsLeaderboardsUserDetails> result = new ArrayList<>();
                        List<Map> entryList = (List<Map>) userList;
                        for (Map entry : entryList) {
                            long score = parseLong(entry.get("score"));
                            boolean followed = (boolean) entry.get("followed");
                            ParseSnsUserDetails user = (ParseSnsUserDetails) entry.get("user");
                            // Entries without a user object are skipped, so the result list can be
                            // shorter than the server's list.
                            if (user != null) {
                                result.add(new SnsLeaderboardsUserDetails(score, followed, mConverter.convert(user)));
                            }
                        }
                        map.put("userList", result);
                    }

                    // The top-level "user" entry carries a position instead of a followed flag, so
                    // it is built with followed set to false.
                    Object userEntry = map.get("user");
                    if (userEntry instanceof Map) {
                        Map entry = (Map) userEntry;
                        long score = parseLong(entry.get("score"));
                        int position = (int) entry.get("position");
                        ParseSnsUserDetails user = (ParseSnsUserDetails) entry.get("user");
                        if (user != null) {
                            map.put("user", new SnsLeaderboardsUserDetails(score, position, false, mConverter.convert(user)));
                        }
                    }

                    return map;
                })
                .onErrorResumeNext((Throwable throwable) ->
                    Observable.error(ParseExceptionHelper.isMaintenanceException(throwable) ? new SnsMaintenanceException() : throwable));
    }

    /**
     * Returns the long value of any Number, e.g. an Integer 1500 becomes 1500L; null or a
     * non-numeric value such as a String yields 0.
     */
    private long parseLong(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        return 0;
    }

    private String parseLeaderboardType(SnsLeaderboardType type) {
        switch (type) {
            case DIAMONDS:
                return "currency:DMD";
            case POPULAR:
                return "followers";
            default:
                throw new RuntimeException("Unknown type: " + type);
        }
    }

    private String parseLeaderboardSlice(SnsLeaderboardPeriod period) {
        switch (period) {
            case NOW:
                return "now";
            case WEEK:
                return "week";
            case TOTAL:
                return "total";
            case TODAY:
                return "today";
            default:
                throw new RuntimeException("Unknown period: " + period);
        }
    }
}
