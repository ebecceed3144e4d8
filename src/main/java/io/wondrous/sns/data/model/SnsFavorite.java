/*
 * Two counts read separately: the current total of followers and the lifetime total.
 */
package io.wondrous.sns.data.model;

/**
 * The follower counts of a broadcaster, as the broadcast shows them.
 */
public interface SnsFavorite {

    int getTotalFollowers();

    int getLifetimeFollowers();
}
