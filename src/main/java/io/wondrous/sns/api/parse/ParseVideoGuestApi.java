/*
 * Wraps the server's guest-broadcast cloud functions: request, accept, terminate and look up the
 * active guest broadcast. Each method builds a ParseRequest, checks its ids with requireNonNull
 * and runs it through the shared ParseClient. The static helper unpacks the map that
 * getGuestBroadcaster returns.
 */
package io.wondrous.sns.api.parse;

import com.meetme.util.Objects;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.model.ParseSnsVideoGuestBroadcast;
import io.wondrous.sns.api.parse.request.ParseFunctionRequest;
import io.wondrous.sns.api.parse.request.ParseRequest;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseVideoGuestApi {

    private final ParseClient mParseClient;

    @Inject
    public ParseVideoGuestApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<ParseSnsVideoGuestBroadcast> acceptGuestBroadcastRequest(String guestBroadcastId) {
        return ParseRequest.<ParseSnsVideoGuestBroadcast>function("sns-video:acceptGuestBroadcastRequest")
                .param("guestBroadcastId", Objects.requireNonNull(guestBroadcastId))
                .single(mParseClient);
    }

    public Single<ParseSnsVideoGuestBroadcast> requestToGuestBroadcast(String broadcastId, String streamClientId) {
        // Both ids are checked with requireNonNull when the method is called, before the request
        // is run.
        return ParseRequest.<ParseSnsVideoGuestBroadcast>function("sns-video:requestToGuestBroadcast")
                .param("broadcastId", Objects.requireNonNull(broadcastId))
                .param("streamClientId", Objects.requireNonNull(streamClientId))
                .single(mParseClient);
    }

    public Single<ParseSnsVideoGuestBroadcast> terminateGuestBroadcast(String guestBroadcastId) {
        return ParseRequest.<ParseSnsVideoGuestBroadcast>function("sns-video:terminateGuestBroadcast")
                .param("guestBroadcastId", Objects.requireNonNull(guestBroadcastId))
                .single(mParseClient);
    }

    public Single<Map<String, Object>> getGuestBroadcaster(String broadcastId) {
        // The response stays a raw map; pass it to getGuestBroadcasterFromResult to pull out the
        // guest broadcast.
        return ParseRequest
                .<Map<String, Object>>function("sns-video:getActiveGuestBroadcast")
                .param("broadcastId", Objects.requireNonNull(broadcastId))
                .single(mParseClient);
    }

    /**
     * Returns the value stored under result only when it is a ParseSnsVideoGuestBroadcast. A null
     * map, a missing key or any other value type gives null; for example a map whose result is a
     * String returns null because it fails the instanceof check.
     */
    public static ParseSnsVideoGuestBroadcast getGuestBroadcasterFromResult(Map<String, Object> resultMap) {
        if (resultMap != null && resultMap.get("result") instanceof ParseSnsVideoGuestBroadcast) {
            return (ParseSnsVideoGuestBroadcast) resultMap.get("result");
        }
        return null;
    }
}
