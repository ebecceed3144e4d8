/*
 * Recognized by its event type "more". Its web URL and image URL are always null, whatever width
 * is asked for.
 */
package io.wondrous.sns.data.parse;

import io.wondrous.sns.data.model.SnsEvent;

/**
 * Marker put after the converted events of a page when more are requested; it has no link or image.
 */
public class MoreEvent implements SnsEvent {

    @Override
    public String getWebUrl() {
        return null;
    }

    @Override
    public String getEventType() {
        return "more";
    }

    @Override
    public String getImageUrl(int width) {
        return null;
    }
}
