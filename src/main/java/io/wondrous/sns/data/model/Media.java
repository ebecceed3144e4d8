/*
 * Exposes a string id, a MediaType telling a picture from a video, and the file path.
 */
package io.wondrous.sns.data.model;

/**
 * A picture or video on the device that the user can pick.
 */
public interface Media {

    String getId();

    MediaType getType();

    String getPath();
}
