/*
 * Turns leaderboard actions into Redshift analytics events. Each callback asks the shared Redshift
 * instance to build an event of a given class. Where the event carries them, it then fills in the
 * current tab, the slice or the favorite flag, and passes the event to log. flush() delegates to
 * flushEvents on the same instance. The class is a singleton and holds no state besides that one
 * dependency.
 */
package io.wondrous.sns.leaderboard.tracking;

import io.wondrous.sns.leaderboard.LeaderboardSlice;
import io.wondrous.sns.leaderboard.LeaderboardType;
import io.wondrous.sns.tracking.Event;
import io.wondrous.sns.tracking.redshift.Redshift;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LeaderboardsRedshiftTracker implements LeaderboardsTracker {

    private final Redshift mRedShift;

    @Inject
    LeaderboardsRedshiftTracker(Redshift redShift) {
        mRedShift = redShift;
    }

    @Override
    public void onLeaderboardsOpened() {
        // These events carry no extra fields, so the built event goes straight to log, whose own
        // null check covers a null result.
        log(mRedShift.initEvent(SnsLeaderboardsOpenedEvent.class));
    }

    @Override
    public void onMostPopularActivated() {
        log(mRedShift.initEvent(SnsLeaderboardsMostPopularActivedEvent.class));
    }

    @Override
    public void onMostDiamondsActivated() {
        log(mRedShift.initEvent(SnsLeaderboardsMostDiamondsActivatedEvent.class));
    }

    @Override
    public void onRefreshed(LeaderboardType type) {
        SnsLeaderboardsRefreshedEvent event = mRedShift.initEvent(SnsLeaderboardsRefreshedEvent.class);
        // The null check means a null from initEvent skips both field setup and logging instead of
        // throwing; the callbacks below repeat this pattern.
        if (event != null) {
            event.putCurrentTab(type);
            log(event);
        }
    }

    @Override
    public void onFavoriteChanged(LeaderboardType type, boolean favorited) {
        SnsLeaderboardsFavoriteChangedEvent event = mRedShift.initEvent(SnsLeaderboardsFavoriteChangedEvent.class);
        if (event != null) {
            event.putCurrentTab(type);
            event.setFavorited(favorited);
            log(event);
        }
    }

    @Override
    public void onSliceSelected(LeaderboardSlice slice, LeaderboardType type) {
        SnsLeaderboardsSliceChangedEvent event = mRedShift.initEvent(SnsLeaderboardsSliceChangedEvent.class);
        if (event != null) {
            // The slice and the tab are separate keys ("new_slice" and "tab"), so the order of
            // these two calls does not matter.
            event.newSlice(slice);
            event.putCurrentTab(type);
            log(event);
        }
    }

    @Override
    public void onOpenBroadcast(LeaderboardType type) {
        SnsLeaderboardsOpenBroadcastEvent event = mRedShift.initEvent(SnsLeaderboardsOpenBroadcastEvent.class);
        if (event != null) {
            event.putCurrentTab(type);
            log(event);
        }
    }

    @Override
    public void onOpenProfile(LeaderboardType type) {
        SnsLeaderboardsOpenProfileEvent event = mRedShift.initEvent(SnsLeaderboardsOpenProfileEvent.class);
        if (event != null) {
            event.putCurrentTab(type);
            log(event);
        }
    }

    @Override
    public void flush() {
        mRedShift.flushEvents();
    }

    /**
     * This is the common sink for every callback. Returning early on null lets the one-line
     * callbacks above pass initEvent's result straight in without a crash.
     */
    private void log(Event event) {
        if (event == null) {
            return;
        }
        mRedShift.log(event);
    }
}
