/*
 * Pairs a video with its metadata; an item's identity is the video's object id.
 */
package io.wondrous.sns.data.model;

import com.meetme.util.Objects;

public class VideoItem {

    public final SnsVideo video;
    public final VideoMetadata metadata;

    public VideoItem(SnsVideo video) {
        // Metadata is derived from the video id, with default values for everything else.
        this(video, new VideoMetadata(video.getObjectId()));
    }

    public VideoItem(SnsVideo video, VideoMetadata metadata) {
        this.video = Objects.requireNonNull(video);
        this.metadata = Objects.requireNonNull(metadata);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(video.getObjectId());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoItem other = (VideoItem) obj;
        // Two items are equal when they have the same class and the same video object id, which
        // matches hashCode.
        return video.getObjectId().equals(other.video.getObjectId());
    }

}
