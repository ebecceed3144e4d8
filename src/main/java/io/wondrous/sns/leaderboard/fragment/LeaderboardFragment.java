/*
 * Abstract screen that shows leaderboard users in a paginated vertical list for the leaderboard
 * type chosen by a subclass. The injected presenter drives it through the view methods: it sets or
 * appends leaders, switches the multi-state view between content, loading, error, empty and
 * maintenance, and updates follow state. Taps, pull to refresh, page requests and time-slice
 * changes from the main view model all go back to the presenter. Follow results returned by the
 * profile screen become follow or unfollow calls. Injection must finish in onAttach before the
 * navigation controller is built, and the adapter exists only after onViewCreated.
 */
package io.wondrous.sns.leaderboard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.meetme.util.android.ui.EmptyView;
import com.selvetor.rx.RecyclerPaginationHelper;
import com.selvetor.rx.RecyclerPaginationScrollListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.leaderboard.LeaderboardType;
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsTracker;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateViewContract;
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.NavigationController;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public abstract class LeaderboardFragment extends SnsFragment
        implements LeaderboardMvp.View, LeaderboardActionsCallback {

    /**
     * Bundle key under which createArgs stores the serializable LeaderboardProperties.
     */
    protected static final String ARGS_PROPS = "fragment:arg:props";
    /**
     * Error view type handed to the state view when the maintenance screen is shown.
     */
    private static int VIEW_TYPE_MAINTENANCE = 1;

    @Inject
    LeaderboardMvp.Presenter mPresenter;
    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    NavigationController.Factory mNavFactory;
    /**
     * This field is not injected; it is built from the injected factory in onAttach, so it can
     * only be used after attachment.
     */
    @NonNull
    NavigationController mNavigationController;
    @Inject
    MiniProfileViewManager mMiniProfileManager;
    @Inject
    StreamerProfileViewManager mStreamerProfileManager;
    @Inject
    ProfileRepository mProfileRepository;
    @Inject
    SnsAppSpecifics mSnsAppSpecifics;
    @Inject
    LeaderboardsTracker mLeaderboardsTracker;
    @Inject
    ConfigRepository mConfigRepository;

    /**
     * Publishes the selected time slice and receives the current user's entry, tagged with this
     * fragment's leaderboard type.
     */
    @ViewModel
    @Inject
    LeaderboardMainViewModel mMainViewModel;

    private SnsMultiStateViewContract mStateView;
    private RecyclerView mLeaderboardRecyclerView;
    private LeaderboardAdapter mLeadersAdapter;

    @Override
    public void onAttach(Context context) {
        // Fields are injected first because mNavFactory, which is used below, is only set by
        // injection.
        fragmentComponent().leaderboardComponent().inject(this);
        super.onAttach(context);
        mNavigationController = mNavFactory.create(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_leaderboard_fragment_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();

        mStateView = view.findViewById(R.id.sns_leaderboards_fragment_view);
        // Pull to refresh first records the refresh for this leaderboard type, then asks the
        // presenter to reload.
        mStateView.setOnRefreshListener(() -> {
            mLeaderboardsTracker.onRefreshed(getLeaderboardType());
            mPresenter.onRefreshTriggered();
        });

        mLeaderboardRecyclerView = view.findViewById(R.id.snsLeaderboardView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mLeaderboardRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration decor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decor.setDrawable(ContextCompat.getDrawable(context, R.drawable.sns_leaderboard_divider));
        mLeaderboardRecyclerView.addItemDecoration(decor);
        initPagination();

        getMiniProfileConfig();

        initAdapter(mLeaderboardRecyclerView);

        // Each selected slice is forwarded to the presenter, including the current value if one is
        // already set. Observing with the view lifecycle owner stops delivery once the view is
        // destroyed.
        mMainViewModel.getSelectedSlice().observe(getViewLifecycleOwner(), slice -> {
            mPresenter.onTimeSliceChanged(slice);
        });
    }

    private void getMiniProfileConfig() {
        // Only a configurable mini profile manager can switch designs. For that manager, the live
        // config flag is read on the io scheduler and applied on the main thread, and the
        // subscription is kept in the fragment's disposables.
        if (mMiniProfileManager instanceof ConfigurableMiniProfileFragmentManager) {
            addDisposable(mConfigRepository.getLiveConfig()
                    .map(LiveConfig::isMiniProfileNewDesignEnabled)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(showNewDesign -> {
                        ((ConfigurableMiniProfileFragmentManager)mMiniProfileManager).setShowNewDesign(showNewDesign);
                    }));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful toggle-follow result from the view-profile request that
        // carries data.
        if (requestCode == R.id.sns_request_view_profile && resultCode == Activity.RESULT_OK && data != null && "com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
            UserProfileResult result = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");

            // The adapter's own leader object is used when the user is listed, so the presenter
            // updates that row. Otherwise the raw user id from the result is used.
            SnsLeaderboardsUserDetails leader = getLeaderForObjectId(result.getSnsUserDetails().getUser().getObjectId());
            if (leader != null) {
                // In both branches, a result marked as following leads to an unfollow, and any
                // other result leads to a follow.
                if (result.following) {
                    unfollowUser(leader);
                } else {
                    followUser(leader);
                }
            } else {
                if (result.following) {
                    unfollowUser(result.parseUserId);
                } else {
                    followUser(result.parseUserId);
                }
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void initPagination() {
        // onPaginate hands the helper's emitter to the presenter and returns the presenter's
        // boolean as the helper's answer. onPaginateFinished adds nothing to the base behaviour.
        RecyclerPaginationHelper paginationHelper = new RecyclerPaginationHelper() {
            @Override
            protected boolean onPaginate(ObservableEmitter emitter) {
                return mPresenter.onPaginate(emitter);
            }

            @Override
            protected void onPaginateFinished() {
                super.onPaginateFinished();
            }
        };

        mLeaderboardRecyclerView.addOnScrollListener(new RecyclerPaginationScrollListener(paginationHelper));
    }

    protected void initAdapter(@NonNull RecyclerView recyclerView) {

        // The id is null when getCurrentUserSync returns no user, and it is passed to the adapter
        // in that form.
        final SnsUser currentUser = mProfileRepository.getCurrentUserSync();
        final String currentUserId = currentUser != null ? currentUser.getObjectId() : null;

        mLeadersAdapter = new LeaderboardAdapter(getLeaderboardType(), mImageLoader, currentUserId, this);
        recyclerView.setAdapter(mLeadersAdapter);

        // Change animations are turned off so that in-place updates, such as follow-state changes,
        // redraw a row without an animation.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the view is torn down, while the views it refers to
        // still exist.
        mPresenter.onViewDetached();
        super.onDestroyView();
    }

    @Override
    public void addLeaders(List<SnsLeaderboardsUserDetails> leaders) {
        mLeadersAdapter.addItems(leaders);
    }

    @Override
    public void setLeaders(List<SnsLeaderboardsUserDetails> leaders) {
        mLeadersAdapter.setItems(leaders);
    }

    @Nullable
    private SnsLeaderboardsUserDetails getLeaderForObjectId(@NonNull String objectId) {
        // Walks the adapter rows in order and compares ids without regard to case. It returns the
        // first match, or null when the user is not listed.
        for (int position = 0; position < mLeadersAdapter.getItemCount(); position++) {
            SnsLeaderboardsUserDetails leader = mLeadersAdapter.getItem(position);
            if (leader.userDetails().getUser().getObjectId().equalsIgnoreCase(objectId)) {
                return leader;
            }
        }
        return null;
    }

    @Override
    public void bindSelfUserPosition(SnsLeaderboardsUserDetails user) {
        // Reports the current user's entry to the main view model together with this list's
        // leaderboard type.
        mMainViewModel.selfUser(user, getLeaderboardType());
    }

    @Override
    public void scrollToTheTop() {
        mLeaderboardRecyclerView.scrollToPosition(0);
    }

    @Override
    public void followUser(SnsLeaderboardsUserDetails user) {
        mPresenter.onFollowUser(user);
    }

    @Override
    public void unfollowUser(SnsLeaderboardsUserDetails user) {
        mPresenter.onUnfollowUser(user);
    }

    @Override
    public void followUser(@NonNull String userId) {
        mPresenter.onFollowUser(userId);
    }

    @Override
    public void unfollowUser(@NonNull String userId) {
        mPresenter.onUnfollowUser(userId);
    }

    @Override
    public void onUserClicked(SnsLeaderboardsUserDetails user) {
        mPresenter.onUserSelected(user.userDetails());
    }

    @Override
    public void showProfile(SnsUserDetails user, boolean shouldFollow) {
        showStreamerProfile(user, shouldFollow);
    }

    private void showStreamerProfile(SnsUserDetails user, boolean shouldFollow) {
        // A streamer profile is opened only when this fragment is not already showing one, so
        // repeated taps do not stack profiles.
        if (!mStreamerProfileManager.exists(this)) {
            mStreamerProfileManager.create(user.getNetworkUserId(), user.getObjectId(),
                    user.getSocialNetwork().name(), user.getUser().getObjectId(),
                    "Leaderboard", null, null, null, false, true, true, false, false, shouldFollow, false)
                    .show(this);
        }
    }

    @Override
    public void navigateToBroadcast(List<SnsVideo> videos) {
        mLeaderboardsTracker.onOpenBroadcast(getLeaderboardType());

        // Builds a broadcast viewer intent for the given videos, tagged with the leaderboards
        // source, after the open has been tracked.
        Intent intent = new LiveBroadcastIntentBuilder(getContext(), mSnsAppSpecifics)
                .broadcasts(videos)
                .source("leaderboards")
                .create();
        // Starts the broadcast screen without the default activity transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getActivity().startActivity(intent);
    }

    @Override
    public void updateUserFollowedState(SnsLeaderboardsUserDetails user) {
        // The follow change is tracked before the adapter redraws the matching row.
        mLeaderboardsTracker.onFavoriteChanged(getLeaderboardType(), user.isFollowed());
        mLeadersAdapter.updateFollowedState(user);
    }

    @Override
    public void updateUserFollowedState(@NonNull String objectId, boolean followed) {

        // Looks up the listed leader by id, sets its followed flag and reuses the object overload
        // for tracking and redraw. Ids that are not in the list are ignored.
        SnsLeaderboardsUserDetails user = getLeaderForObjectId(objectId);
        if (user != null) {
            user.setFollowed(followed);
            updateUserFollowedState(user);
        }
    }

    @Override
    public void showDataState() {
        mStateView.showContent();
    }

    @Override
    public void showLoadingState() {
        mStateView.showLoading();
    }

    @Override
    public void showNetworkErrorState() {
        mStateView.showErrorNetwork();
    }

    @Override
    public void showErrorState() {
        mStateView.showErrorGeneric();
    }

    @Override
    public void showEmptyState() {
        // Clears the adapter so rows from an earlier load are not kept behind the empty view.
        mLeadersAdapter.setItems(Collections.emptyList());
        mStateView.showEmptyGeneric();
    }

    @Override
    public void showMaintenance() {
        // Shows the maintenance error layout. If that layout is an EmptyView, its button is wired
        // to the live-unavailable fallback navigation.
        mStateView.showErrorSpecific(VIEW_TYPE_MAINTENANCE);
        View errorView = mStateView.getErrorView();
        if (errorView instanceof EmptyView) {
            ((EmptyView) errorView).setButtonClickListener(v -> mNavigationController.navigateToLiveUnavailableFallback());
        }
    }

    protected static Bundle createArgs(@NonNull LeaderboardProperties properties) {
        // The bundle is sized for its single properties entry.
        Bundle bundle = new Bundle(1);
        bundle.putSerializable(ARGS_PROPS, properties);
        return bundle;
    }

    @SuppressWarnings("ConstantConditions")
    protected static <T extends Fragment> T applyArguments(@NonNull T fragment, @NonNull Bundle args) {
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Subclasses choose the leaderboard type, which is used by the adapter, tracking and
     * self-position reporting.
     */
    @NonNull
    public abstract LeaderboardType getLeaderboardType();
}
