/*
 * An immutable pair: both fields are final and set once in the constructor, with no null checks.
 */
package io.wondrous.sns.data.rx;

import io.wondrous.sns.data.model.SnsVideoViewer;

/**
 * The result of starting to view a broadcast: the viewer record and the broadcast it belongs to.
 */
public class BroadcastViewResult {

    public final SnsVideoViewer viewer;

    public final String broadcastId;

    public BroadcastViewResult(SnsVideoViewer viewer, String broadcastId) {
        this.viewer = viewer;
        this.broadcastId = broadcastId;
    }
}
