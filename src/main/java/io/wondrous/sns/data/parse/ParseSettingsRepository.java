/*
 * Sends search filter updates to the settings API and rebroadcasts each successfully applied
 * filter set to observers of onUserUpdatedSearchFilters.
 */
package io.wondrous.sns.data.parse;

import com.meetme.util.Objects;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.wondrous.sns.api.parse.ParseSettingsApi;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.data.parse.util.ParseUtil;

public class ParseSettingsRepository implements SettingsRepository {

    private final ParseSettingsApi mSettingsApi;

    /**
     * A PublishSubject keeps no last value, so only observers subscribed at the moment of a
     * successful update receive it.
     */
    private final Subject<SnsSearchFilters> mUserSearchFilters = PublishSubject.create();

    public ParseSettingsRepository(ParseSettingsApi settingsApi) {
        mSettingsApi = settingsApi;
    }

    @Override
    public Single<Boolean> updateSearchFilters(SnsSearchFilters filters) {
        return mSettingsApi.updateSearchFilters(Objects.requireNonNull(ParseUtil.filtersAsMap(filters)))
                .doOnSuccess(s -> {
                    // Filters are emitted only when the API reports true; a false result or an
                    // error emits nothing.
                    if (s) mUserSearchFilters.onNext(filters);
                });
    }

    @Override
    public Observable<SnsSearchFilters> onUserUpdatedSearchFilters() {
        return mUserSearchFilters;
    }
}
