/*
 * Fragments reach their host's callback through this single getter.
 */
package io.wondrous.sns;

/**
 * A host (activity or context) that hands its {@link BroadcastCallback} to the fragments it holds.
 */
public interface BroadcastCallbackProvider {

    BroadcastCallback getBroadcastCallback();
}
