package io.wondrous.sns.api.parse.model;

import com.meetme.util.Objects;

import java.util.Map;

/**
 * <p>Object that represents event data returned by the
 * Sns api.
 */
public class ParseSnsEvent {
    private final String mSiteUrl;
    private final String mImageURLPattern;
    private final String mEventType;

    /**
     * All three fields must be present strings; a missing one throws, and a non-string one throws
     * ClassCastException.
     */
    public ParseSnsEvent(Map<String, Object> event) {
        mSiteUrl = Objects.requireNonNull((String) event.get("siteURL"), "Missing siteURL");
        mImageURLPattern = Objects.requireNonNull((String) event.get("imageURLPattern"), "Missing imageURLPattern");
        mEventType = Objects.requireNonNull((String) event.get("eventType"), "Missing eventType");
    }

    public String getWebUrl() {
        return mSiteUrl;
    }

    public String getImageUrlPattern() {
        return mImageURLPattern;
    }

    /**
     * @return the type of the event.
     */
    public String getEventType() {
        return mEventType;
    }

    /**
     * <p>Get a url for the event's icon as a string scaled to the given size bucket.</p>
     */
    public String getImageUrl(int size) {
        return getImageUrlPattern().replace("@size_bucket", String.valueOf(size));
    }
}
