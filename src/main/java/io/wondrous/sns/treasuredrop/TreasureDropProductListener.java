/*
 * Receives taps on treasure drop amount cells.
 */
package io.wondrous.sns.treasuredrop;

public interface TreasureDropProductListener {
    void onItemClicked(TreasureDropItem item);
}
