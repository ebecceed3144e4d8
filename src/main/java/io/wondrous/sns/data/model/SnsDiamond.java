/*
 * Reports total, lifetime-broadcaster and weekly diamond counts for one recipient user.
 */
package io.wondrous.sns.data.model;

public interface SnsDiamond {

    long getTotalDiamonds();

    long getLifetimeBroadcasterDiamonds();

    long getWeeklyDiamonds();

    String getRecipientNetworkUserId();
}
