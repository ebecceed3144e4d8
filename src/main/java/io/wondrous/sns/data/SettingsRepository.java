/*
 * Declares an observable of search-filter changes made by the user and a call that saves new
 * filters with a Boolean result.
 */
package io.wondrous.sns.data;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;

public interface SettingsRepository {

    Observable<SnsSearchFilters> onUserUpdatedSearchFilters();

    Single<Boolean> updateSearchFilters(SnsSearchFilters snsSearchFilters);
}
