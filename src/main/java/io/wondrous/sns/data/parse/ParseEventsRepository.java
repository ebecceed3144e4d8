/*
 * Fetches events from the events API, converts each one with the shared converter, and wraps the
 * list with the server's auto-page interval in an EventsResponse. When the caller asks for
 * load-more, a MoreEvent marker is appended after the converted events, so the list ends with a
 * paging item.
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.ParseEventsApi;
import io.wondrous.sns.api.parse.model.ParseSnsEvent;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.data.rx.EventsResponse;

import java.util.ArrayList;
import java.util.List;

public class ParseEventsRepository implements EventsRepository {

    private final ParseEventsApi mEventsApi;
    private final ParseConverter mConverter;

    public ParseEventsRepository(ParseConverter converter, ParseEventsApi eventsApi) {
        mEventsApi = eventsApi;
        mConverter = converter;
    }

    @Override
    public Single<EventsResponse> getEvents(final boolean isLoadMore) {
        return mEventsApi.getEvents().map(parseEventsResponse -> {
            // The list is raw because it holds both the converted events and the MoreEvent marker.
            List events = new ArrayList<>(parseEventsResponse.getEvents().size());
            List<? extends ParseSnsEvent> parseEvents = parseEventsResponse.getEvents();
            for(int i = 0; i < parseEvents.size(); i++) {
                events.add(mConverter.convert(parseEvents.get(i)));
            }

            if (isLoadMore) {
                events.add(new MoreEvent());
            }

            return new EventsResponse(events, parseEventsResponse.getAutoPageInterval());
        });
    }
}
