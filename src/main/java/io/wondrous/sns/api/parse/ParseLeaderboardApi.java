/*
 * Fetches one page of a leaderboard from sns-leaderboards:getLeaders. Callers choose the
 * leaderboard key, the period and the skip value, while the page size stays fixed at
 * DEFAULT_PAGE_SIZE.
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.request.ParseRequest;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseLeaderboardApi {

    /**
     * Sent as pageSize on every call; callers can only move through results with skip, never
     * resize the page.
     */
    private final static int DEFAULT_PAGE_SIZE = 20;
    private final ParseClient mParseClient;

    @Inject
    public ParseLeaderboardApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

   public Single<HashMap<String,Object>> getLeaderboard(String key, String period, int skip) {
        return ParseRequest
                .function("sns-leaderboards:getLeaders")
                .param("key", key)
                .param("period", period)
                .param("skip", skip)
                .param("pageSize", DEFAULT_PAGE_SIZE)
                .single(mParseClient);
    }
}
