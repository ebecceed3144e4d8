/*
 * Immutable snapshot of a video stream's frame rate, bitrate and frame size, with all four values
 * fixed once a constructor has set them.
 */
package io.wondrous.sns.model;

public class BroadcastVideoStats {
    public final int framerate;
    public final int bitrate;
    public final int width;
    public final int height;

    /**
     * Use when only the rate figures are known; width and height are then both 0.
     */
    public BroadcastVideoStats(int framerate, int bitrate) {
        this(framerate, bitrate, 0, 0);
    }

    public BroadcastVideoStats(int framerate, int bitrate, int width, int height) {
        this.framerate = framerate;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
    }
}
