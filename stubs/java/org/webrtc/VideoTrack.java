// Stand-in for WebRTC (org.webrtc, io.github.webrtc-sdk:android), not the real library: its engine is native code that this host lacks.
// Keeps the sinks that would show its frames; it has no frames.
package org.webrtc;

import java.util.LinkedHashSet;
import java.util.Set;

public class VideoTrack extends MediaStreamTrack {
    final Set<VideoSink> sinks = new LinkedHashSet<>();

    VideoTrack(String id) {
        super(id);
    }

    /**
     * Accepts null here; WebRTC's addSink throws IllegalArgumentException on null.
     */
    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }
}
