/*
 * A single integer count; no per-user like data is part of it.
 */
package io.wondrous.sns.data.model;

/**
 * The like count of a broadcast.
 */
public interface SnsLike {

    int getTotalLikes();
}
