/*
 * Fetches the events ribbon by calling the sns-video:getEventsRibbon cloud function through the
 * injected ParseClient, then wraps the returned map in a ParseEventsResponse.
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.request.ParseRequest;
import io.wondrous.sns.api.parse.response.ParseEventsResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseEventsApi {

    private final ParseClient mParseClient;

    @Inject
    public ParseEventsApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<ParseEventsResponse> getEvents() {
        // The result is typed as a map so that map can hand it straight to the ParseEventsResponse
        // constructor.
        return ParseRequest.function("sns-video:getEventsRibbon")
                .<java.util.Map<String, Object>>single(mParseClient)
                .map(ParseEventsResponse::new);
    }

}
