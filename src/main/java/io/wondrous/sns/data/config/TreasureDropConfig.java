/*
 * A master switch plus separate switches for whether streamers and viewers may start a drop.
 */
package io.wondrous.sns.data.config;

/**
 * Remote switches of the treasure drop feature.
 */
public interface TreasureDropConfig {

    boolean isEnabled();

    boolean isStartEnabledForStreamer();

    boolean isStartEnabledForViewer();
}
