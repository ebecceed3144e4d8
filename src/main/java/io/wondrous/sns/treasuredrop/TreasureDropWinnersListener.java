/*
 * Implementers receive only the tapped position, with no winner data.
 */
package io.wondrous.sns.treasuredrop;

/**
 * Callback from the winners grid when a number of winners is tapped.
 */
public interface TreasureDropWinnersListener {
    void onWinnersClicked(int position);
}
