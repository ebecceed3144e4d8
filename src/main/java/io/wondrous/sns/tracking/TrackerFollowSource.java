/*
 * Annotation naming the allowed follow-source strings. With SOURCE retention it is dropped at
 * compile time.
 */
package io.wondrous.sns.tracking;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TrackerFollowSource {
    String BROADCAST_VIDEO_SCREEN = "broadcast_video_screen";
    String BROADCAST_END_SCREEN = "live_end_broadcast";
    String TREASURE_DROP = "treasure_drop";
}
