/*
 * getImageUrl takes a width so each caller can ask for an image of the size it needs.
 */
package io.wondrous.sns.data.model;

/**
 * A live event shown in the feed's marquee: a web link or the feedback screen.
 */
public interface SnsEvent {

    String getWebUrl();

    String getEventType();

    String getImageUrl(int width);
}
