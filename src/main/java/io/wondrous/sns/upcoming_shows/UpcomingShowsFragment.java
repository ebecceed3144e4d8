/*
 * Loads the current user and the upcoming shows together, builds the list adapter from both and
 * installs it on the main thread. Favorite taps and profile results both go through toggleFollow,
 * which sends a follow or an unfollow and updates the row only after the request succeeds. All
 * requests are held in one CompositeDisposable that is cleared with the view. mAdapter is null
 * whenever no list is installed, so cleared requests and late results leave the screen alone.
 */
package io.wondrous.sns.upcoming_shows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.UpcomingShow;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.upcoming_shows.adapter.OnUpcomingShowsItemListener;
import io.wondrous.sns.upcoming_shows.adapter.UpcomingShowsAdapter;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Inject;

/**
 * The upcoming shows: a banner, then one row per streamer with a favorite toggle. A tap on a row
 * opens the streamer's mini profile; following from there updates the row.
 */
public class UpcomingShowsFragment extends Fragment implements OnUpcomingShowsItemListener {

    /**
     * Sent with follows made from a row and passed to the mini profile, so both follow paths
     * report the same source.
     */
    private static final String FOLLOW_SOURCE = "upcoming_shows";

    @Inject
    SnsAppSpecifics mSnsAppSpecifics;

    @Inject
    UpcomingShowsRepository mUpcomingShowsRepository;

    @Inject
    VideoRepository mVideoRepository;

    @Inject
    FollowRepository mFollowRepository;

    @Inject
    ProfileRepository mProfileRepository;

    @Inject
    ConfigRepository mConfigRepository;

    @Inject
    MiniProfileViewManager mMiniProfileManager;

    @Inject
    SnsImageLoader mSnsImageLoader;

    @Inject
    SnsTracker mTracker;

    /**
     * Cleared rather than disposed in onDestroyView, because a disposed composite would at once
     * dispose anything added when the view is created again.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private RecyclerView mRecyclerView;

    @Nullable
    private UpcomingShowsAdapter mAdapter;

    public static UpcomingShowsFragment newInstance() {
        return new UpcomingShowsFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs in onAttach so that every field is set before onViewCreated starts
        // loading.
        Injector.get(context).upcomingShowsComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_upcoming_shows, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.sns_upcoming_shows_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The rows need the current user's id (a user sees no favorite toggle on their own show).
        mDisposables.add(Single.zip(
                mProfileRepository.getCurrentUser(),
                mUpcomingShowsRepository.getUpcomingShows(),
                (user, shows) -> {
                    UpcomingShowsAdapter adapter = new UpcomingShowsAdapter(user.getObjectId(), mSnsImageLoader, this);
                    adapter.setItems(shows);
                    return adapter;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter -> {
                    mAdapter = adapter;
                    mRecyclerView.setAdapter(adapter);
                }, throwable -> mTracker.trackException(throwable)));
    }

    @Override
    public void onDestroyView() {
        mDisposables.clear();
        mAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void toggleFollow(UpcomingShow upcomingShow) {
        if (upcomingShow.getUserDetails() == null) {
            return;
        }
        String userId = upcomingShow.getUserDetails().getUser().getObjectId();
        // The request sent is the opposite of the row's current state, so a followed show is
        // unfollowed.
        boolean follow = !upcomingShow.isFollowed();
        Single<?> request = follow
                ? mFollowRepository.followUser(userId, FOLLOW_SOURCE, null)
                : mFollowRepository.unfollowUser(userId);
        mDisposables.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The row changes only after the server call succeeds; on failure the error is
                    // tracked and the toggle keeps its old state.
                    upcomingShow.setFollowed(follow);
                    if (mAdapter != null) {
                        mAdapter.updateItem(upcomingShow);
                    }
                    // Only follows are tracked; unfollows send no event.
                    if (follow) {
                        mTracker.track(TrackingEvent.UPCOMING_SHOWS_FAVORITE);
                    }
                }, throwable -> mTracker.trackException(throwable)));
    }

    @Override
    public void onItemClick(UpcomingShow upcomingShow) {
        // A show without user details has no one to open, and a mini profile this fragment already
        // shows blocks a second one.
        if (upcomingShow.getUserDetails() == null || mMiniProfileManager.exists(this)) {
            return;
        }
        // The mini profile gets the streamer's id, the row's follow state, and the picture and
        // first name already loaded for the row, with the same follow source as the favorite
        // toggle.
        mMiniProfileManager.create(upcomingShow.getUserDetails().getUser().getObjectId(),
                null,
                null,
                FOLLOW_SOURCE,
                true,
                upcomingShow.isFollowed(),
                false,
                false,
                upcomingShow.getUserDetails().getProfilePicSquare(),
                upcomingShow.getUserDetails().getFirstName(),
                false)
                .show(this);
    }

    /**
     * A follow toggled on the mini profile is applied to the streamer's row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All five conditions must hold; any other result, such as a cancelled profile or a list
        // not yet loaded, is ignored.
        if (requestCode == R.id.sns_request_view_profile
                && resultCode == Activity.RESULT_OK
                && data != null
                && TextUtils.equals(data.getAction(), "com.meetme.intent.action.TOGGLE_FOLLOW")
                && mAdapter != null) {
            UserProfileResult result = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
            // The result is matched to a row by user id. No result, no id or no matching row means
            // nothing changes; otherwise that row goes through toggleFollow.
            UpcomingShow show = result == null || result.parseUserId == null ? null : mAdapter.getItemForUserId(result.parseUserId);
            if (show != null) {
                toggleFollow(show);
            }
        }
    }
}
