/*
 * Groups the three contracts of the leaderboard screen. View is what the screen can be told to
 * show or do, Presenter receives user, refresh and paging events, and Model supplies broadcasts,
 * follow actions and the current user on top of LeaderboardSource. A presenter is built from
 * exactly one View and one Model, as LeaderboardPresenter_Factory in this package shows.
 */
package io.wondrous.sns.leaderboard.fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.leaderboard.LeaderboardSlice;
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardSource;

import java.util.List;

public class LeaderboardMvp {
    public interface View {
        void showLoadingState();

        void showDataState();

        void showEmptyState();

        void showErrorState();

        void setLeaders(List<SnsLeaderboardsUserDetails> users);

        void addLeaders(List<SnsLeaderboardsUserDetails> users);

        void showNetworkErrorState();

        /**
         * The view receives a whole list of videos, not a single one, when it navigates to a
         * broadcast.
         */
        void navigateToBroadcast(List<SnsVideo> videos);

        void showProfile(SnsUserDetails userDetails, boolean isFollowing);

        /**
         * This overload is keyed by user id and an explicit flag. The other overload below takes
         * the full user details object instead.
         */
        void updateUserFollowedState(String userId, boolean isFollowed);

        void scrollToTheTop();

        void bindSelfUserPosition(SnsLeaderboardsUserDetails user);

        void updateUserFollowedState(SnsLeaderboardsUserDetails userDetails);

        void showMaintenance();
    }

    public interface Presenter {
        /**
         * Paging is driven by an RxJava emitter of Integer values passed in by the caller. The
         * presenter also returns a boolean.
         */
        boolean onPaginate(ObservableEmitter<Integer> emitter);

        void onRefreshTriggered();

        void onFollowUser(SnsLeaderboardsUserDetails userDetails);

        void onUserSelected(SnsUserDetails snsUserDetails);

        void onViewDetached();

        void onUnfollowUser(SnsLeaderboardsUserDetails userDetails);

        /**
         * Follow and unfollow each come in two forms: one with the full leaderboard entry and one
         * with just a user id.
         */
        void onFollowUser(String userId);

        void onUnfollowUser(String userId);

        void onTimeSliceChanged(LeaderboardSlice slice);
    }

    /**
     * Model extends LeaderboardSource, so any Model can also be used wherever a LeaderboardSource
     * is expected.
     */
    public interface Model extends LeaderboardSource {
        Observable<List<SnsVideo>> getUserActiveBroadcasts(String userId);

        Observable<Boolean> unfollowUser(String userId);

        Observable<SnsFollow> followUser(String userId);

        Observable<String> currentUserId();

        /**
         * Unlike the other Model methods, this answers synchronously with a plain boolean instead
         * of an Observable.
         */
        boolean isLiveNowNavigateToStream();
    }
}
