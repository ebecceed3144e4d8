/*
 * Reads a Parse events payload map. From the items list it keeps only events whose type is
 * webLink, and it turns speedInSecs into an auto-page interval in milliseconds. Missing or wrongly
 * typed keys leave an empty event list and an interval of zero.
 */
package io.wondrous.sns.api.parse.response;

import io.wondrous.sns.api.parse.model.ParseSnsEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Maps a parse events response to structured data
 */
public class ParseEventsResponse {

    public static final String TYPE_WEB_LINK = "webLink";

    private List<ParseSnsEvent> mEvents = new ArrayList<>();
    private long mAutoPageInterval;

    public ParseEventsResponse(Map<String, Object> hashMap) {
        Object items = hashMap.get("items");
        if (items instanceof List) {
            // Each list element is cast to HashMap, so an element of any other type throws
            // ClassCastException.
            for (HashMap<String, Object> item : (List<HashMap<String, Object>>) items) {
                ParseSnsEvent event = new ParseSnsEvent(item);

                // Events of any other type are dropped, so getEvents can be empty even when items
                // is not.
                if (TYPE_WEB_LINK.equals(event.getEventType())) {
                    mEvents.add(event);
                }
            }
        }

        Object autoPageSpeed = hashMap.get("speedInSecs");
        // Any Number is accepted, but longValue truncates first, so 2.5 gives 2000 ms, not 2500.
        if (autoPageSpeed instanceof Number) {
            // The speed is in seconds. We need milliseconds
            mAutoPageInterval = TimeUnit.SECONDS.toMillis(((Number) autoPageSpeed).longValue());
        }
    }

    public List<ParseSnsEvent> getEvents() {
        return mEvents;
    }

    public long getAutoPageInterval() {
        return mAutoPageInterval;
    }
}
