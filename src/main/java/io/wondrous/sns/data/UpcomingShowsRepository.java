/*
 * Declares a single call that loads all upcoming shows as one list.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;
import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;

public interface UpcomingShowsRepository {
    Single<List<UpcomingShow>> getUpcomingShows();
}
