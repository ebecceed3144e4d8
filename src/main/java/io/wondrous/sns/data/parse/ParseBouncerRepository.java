/*
 * Serves bouncer data from the Parse bouncer API, forwarding each call's arguments to one API
 * method and turning Parse results into app models with the shared ParseConverter. All calls
 * except isBouncer and kickUser pass failures through the converter's error handler; those two
 * return the API Single unchanged. Paged calls read the raw response map as a PaginatedCollection
 * whose entries sit under "bouncers".
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.ParseBouncerApi;
import io.wondrous.sns.api.parse.model.ParseSnsBouncer;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsBouncer;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.userslist.SnsBouncerUserListItem;
import io.wondrous.sns.data.model.userslist.SnsUsersListPage;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParseBouncerRepository implements BouncerRepository {

    private final ParseConverter mConverter;
    private final ParseBouncerApi mBouncerApi;

    public ParseBouncerRepository(ParseConverter converter, ParseBouncerApi bouncerApi) {
        mBouncerApi = bouncerApi;
        mConverter = converter;
    }

    @Override
    public Single<Boolean> isBouncer(String broadcastId, String userId) {
        return mBouncerApi.isBouncer(broadcastId, userId);
    }

    @Override
    public Single<SnsBouncer> addBouncer(String broadcastId, String userId) {
        return mBouncerApi.addBouncer(broadcastId, userId)
                .map(mConverter::convert)
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<Boolean> removeBouncer(String broadcastId, String userId) {
        return mBouncerApi.removeBouncer(broadcastId, userId)
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<Boolean> removeBouncers(List<String> bouncerIds, String broadcastId) {
       return mBouncerApi.removeBouncers(bouncerIds, broadcastId)
               .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<ScoredCollection<SnsBouncer>> getBouncers(String broadcastId, String cursor, int count) {

        // The raw map is read as a paginated collection of Parse bouncers; each one is converted
        // in order, and the result keeps the collection's score next to the converted list.
        Single<Map<String, Object>> parseBroadcastlist = mBouncerApi.getBouncers(broadcastId, cursor, count);

        return parseBroadcastlist
                .map(map -> {

                    PaginatedCollection<ParseSnsBouncer> parseBroadcasts = new PaginatedCollection<>(map, "bouncers");

                    // Sized to the page's object count so the list does not grow while it is
                    // filled.
                    List<SnsBouncer> broadcast = new ArrayList<>(parseBroadcasts.getObjects().size());

                    for (ParseSnsBouncer bouncer : parseBroadcasts.getObjects()) {
                        broadcast.add(mConverter.convert(bouncer));
                    }

                    return new ScoredCollection<>(broadcast, parseBroadcasts.getScore());
                })
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<PaginatedCollection<SnsUserDetails>> getBouncersWithUserDetails(String broadcastId, String cursor, int count) {

        // Null search text means this list is requested without a search filter.
        Single<Map<String, Object>> usersMap = mBouncerApi.getBouncersWithUserDetails(broadcastId, cursor, null, count);

        return usersMap
                .map(mConverter::convertBouncersMap)
                .map(bouncerMap -> new PaginatedCollection<SnsUserDetails>(bouncerMap, "bouncers"))
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<SnsUsersListPage<SnsBouncerUserListItem>> getBouncersUsersList(String broadcastId, String cursor, String searchText, int count) {
        // Blank input becomes null, so "   " sends no search, while " bob " is passed as it
        // stands, untrimmed.
        final String validSearchText = searchText != null && searchText.trim().length() == 0 ? null : searchText;

        Single<Map<String, Object>> list = mBouncerApi.getBouncersWithUserDetails(broadcastId, cursor, validSearchText, count);

        return list
                .map(mConverter::convertBouncersWithDate)
                .onErrorResumeNext(mConverter.convertErrorsSingle());
    }

    @Override
    public Single<Boolean> kickUser(String broadcastId, String myUserId, String userId) {
        // Unlike most calls here, failures reach the caller without going through the converter's
        // error handler.
        return mBouncerApi.kickUser(broadcastId, myUserId, userId);
    }
}
