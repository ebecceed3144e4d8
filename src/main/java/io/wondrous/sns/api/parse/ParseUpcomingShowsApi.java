/*
 * Requests the first page of the followers leaderboard for the total period and emits the raw
 * result map.
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.request.ParseRequest;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Upcoming shows are served from the total followers leaderboard.
 */
public class ParseUpcomingShowsApi {

    private final ParseClient mParseClient;

    @Inject
    public ParseUpcomingShowsApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<HashMap<String,Object>> getUpcomingShows() {
        return ParseRequest
                .function("sns-leaderboards:getLeaders")
                .param("key", "followers")
                .param("period", "total")
                .param("skip", 0)
                .param("pageSize", 20)
                .single(mParseClient);
    }
}
