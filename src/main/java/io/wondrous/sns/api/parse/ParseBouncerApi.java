/*
 * Calls the server's bouncer cloud functions to check, add, remove, list and kick users. Each
 * method builds a request with function(...), adds its params and runs it as a Single through the
 * shared ParseClient, which handles the connection check and the call. Every request carries type
 * "SNSVideo".
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.model.ParseSnsBouncer;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import static io.wondrous.sns.api.parse.request.ParseRequest.function;

@Singleton
public class ParseBouncerApi {

    /**
     * Sent as the type param on every request in this class.
     */
    private static final String BOUNCER_TYPE = "SNSVideo";

    private final ParseClient mParseClient;

    @Inject
    public ParseBouncerApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<Boolean> isBouncer(String bouncerId, String broadcasterId) {
        return function("sns-bouncer:isBouncer")
                .param("bouncerId", bouncerId)
                .param("broadcasterId", broadcasterId)
                .param("type", BOUNCER_TYPE)
                .single(mParseClient);
    }

    /**
     * source is sent as sourceItemId through paramOpt, unlike the required params, which are set
     * with param.
     */
    public Single<ParseSnsBouncer> addBouncer(String userId, String source) {
        return function("sns-bouncer:addBouncer")
                .param("bouncerId", userId)
                .param("type", BOUNCER_TYPE)
                .paramOpt("sourceItemId", source)
                .single(mParseClient);
    }

    /**
     * The broadcaster id is sent under sourceItemId, not under broadcasterId as it is in
     * isBouncer.
     */
    public Single<Boolean> removeBouncer(String bouncer, String broadcaster) {
        return function("sns-bouncer:removeBouncer")
                .param("bouncerId", bouncer)
                .param("type", BOUNCER_TYPE)
                .paramOpt("sourceItemId", broadcaster)
                .single(mParseClient);
    }

    public Single<Boolean> removeBouncers(List<String> bouncers, String broadcaster) {
        // Sends the whole list as bouncerIds in a single call.
        return function("sns-bouncer:removeBouncerMulti")
                .param("bouncerIds", bouncers)
                .param("type", BOUNCER_TYPE)
                .paramOpt("sourceItemId", broadcaster)
                .single(mParseClient);
    }

    /**
     * A null nextCursor is sent as score "0"; the raw result map is returned for the caller to
     * read.
     */
    public Single<Map<String, Object>> getBouncers(String userId, String nextCursor, int size) {
        return function("sns-bouncer:bouncers")
                .param("userId", userId)
                .param("type", BOUNCER_TYPE)
                .param("score", nextCursor == null ? "0" : nextCursor)
                .param("pageSize", size)
                .single(mParseClient);
    }

    /**
     * Uses the same score and pageSize paging as getBouncers and adds an optional query filter
     * through paramOpt.
     */
    public Single<Map<String, Object>> getBouncersWithUserDetails(String userId, String nextCursor, String query, int pageSize) {
        return function("sns-bouncer:getBouncersWithUserDetails")
                .param("userId", userId)
                .param("type", BOUNCER_TYPE)
                .param("score", nextCursor == null ? "0" : nextCursor)
                .param("pageSize", pageSize)
                .paramOpt("query", query)
                .single(mParseClient);
    }

    public Single<Boolean> kickUser(String bouncerId, String broadcasterId, String sourceItemId) {
        // The bouncerId argument is sent under the userId key, and sourceItemId is sent under
        // broadcastId.
        return function("sns-bouncer:kick")
                .param("userId", bouncerId)
                .param("broadcasterId", broadcasterId)
                .param("broadcastId", sourceItemId)
                .param("type", BOUNCER_TYPE)
                .single(mParseClient);
    }
}
