/*
 * Dagger subcomponent whose two inject methods supply the dependencies of the upcoming shows
 * activity and fragment.
 */
package io.wondrous.sns.upcoming_shows.di;

import io.wondrous.sns.upcoming_shows.UpcomingShowsActivity;
import io.wondrous.sns.upcoming_shows.UpcomingShowsFragment;

import dagger.Subcomponent;

@Subcomponent
public interface UpcomingShowsComponent {
    void inject(UpcomingShowsActivity upcomingShowsActivity);
    void inject(UpcomingShowsFragment upcomingShowsFragment);
}
