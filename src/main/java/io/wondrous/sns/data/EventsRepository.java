/*
 * Declares one call that fetches events, with a flag to force the fetch.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;
import io.wondrous.sns.data.rx.EventsResponse;

public interface EventsRepository {
    Single<EventsResponse> getEvents(boolean forceFetch);
}
