/*
 * Sends a search filter map as the parameters of sns-settings:updateSearchFilters and emits the
 * server's Boolean answer.
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.request.ParseRequest;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseSettingsApi {

    private final ParseClient mParseClient;

    @Inject
    public ParseSettingsApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    /**
     * The filters map is handed to params as a whole instead of being added key by key.
     */
    public Single<Boolean> updateSearchFilters(Map<String, Object> filters) {
        return ParseRequest
                .function("sns-settings:updateSearchFilters")
                .params(filters)
                .single(mParseClient);
    }
}
