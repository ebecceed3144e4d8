/*
 * Exposes only whether the bouncer was removed; no identity of the bouncer is part of this
 * contract.
 */
package io.wondrous.sns.data.model;

/**
 * A bouncer of a broadcast; a deleted one no longer guards it.
 */
public interface SnsBouncer {

    boolean isDeleted();
}
