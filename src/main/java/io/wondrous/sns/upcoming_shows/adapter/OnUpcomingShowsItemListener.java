/*
 * Callbacks that upcoming-show rows fire on a follow toggle or a row tap.
 */
package io.wondrous.sns.upcoming_shows.adapter;

import io.wondrous.sns.data.model.UpcomingShow;

public interface OnUpcomingShowsItemListener {
    void toggleFollow(UpcomingShow upcomingShow);
    void onItemClick(UpcomingShow upcomingShow);
}
