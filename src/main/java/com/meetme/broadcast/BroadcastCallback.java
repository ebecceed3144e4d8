package com.meetme.broadcast;

/**
 * Classes implementing this interface will be notified of video broadcast events
 */
@Deprecated
public interface BroadcastCallback extends io.wondrous.sns.BroadcastCallback {
}
