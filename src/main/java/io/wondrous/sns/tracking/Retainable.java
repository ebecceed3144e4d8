package io.wondrous.sns.tracking;

/**
 * Marker interface to identify trackable objects that should be retained.
 */
public interface Retainable {
}
