/*
 * Base fragment for one live-feed tab. onCreate gets a fragment-scoped feed view model plus
 * activity-scoped tabs and join view models, and builds the paged adapter. onViewCreated attaches
 * the adapter and observes the feed view model's LiveData, which drives refresh, list, empty,
 * error and adapter feature toggles. Item clicks reach mAdapterListener, which opens the broadcast
 * through the view model or navigates to a profile. Results from the profile and top-streamer
 * screens are passed back into the view model. onCreate must run before onViewCreated because the
 * observers use mViewModel and mAdapter.
 */
package io.wondrous.sns.feed2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;

import com.meetme.util.Strings;
import com.meetme.util.android.ActivityUtils;
import com.meetme.util.android.Views;
import com.meetme.util.androidx.lifecycle.LiveDataUtilsKt;

import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.broadcast.LiveBroadcastIntentParams;
import io.wondrous.sns.broadcast.service.StreamingServiceHolder;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.feed2.di.LiveFeedComponent;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.service.BroadcastJoinViewModel;
import io.wondrous.sns.streamersearch.PreviousSearchResultsHelper;
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager;

import javax.inject.Inject;

public abstract class AbsLiveFeedFragment<T extends AbsLiveFeedFragment<T>> extends AbsLiveFeedUiFragment<T> {

    /**
     * Must be injected before onCreate, since the adapter built there takes it through
     * getViewHolderFactory.
     */
    @Inject
    LiveFeedViewHolder.Factory mViewHolderFactory;

    protected LiveFeedViewModel mViewModel;
    private LiveFeedTabsViewModel mTabsViewModel;
    private LiveFeedAdapter mAdapter;
    private BroadcastJoinViewModel mJoinViewModel;

    protected final LiveFeedAdapter.Listener mAdapterListener = new LiveFeedAdapter.Listener() {
        @Override
        public void onFeedItemClicked(VideoItem videoItem) {

            // The join view model hears about every selection first, before the active/inactive
            // split.
            mJoinViewModel.onVideoSelected(videoItem);

            // Active videos open the broadcast list, and inactive ones open the streamer's
            // profile.
            if (videoItem.video.isActive()) {
                // Open the broadcast on a later pass of the message queue
                post(() -> openFeedItem(videoItem));
            } else {
                SnsUserDetails userDetails = videoItem.video.getUserDetails();
                // With no user details, the click does nothing beyond the join view model call
                // above.
                if (userDetails != null) {
                    // If the user has visited the search and now is viewing a profile, keep the userID in memory
                    PreviousSearchResultsHelper.Companion.saveUserId(getContext(), userDetails.getTmgUserId());
                    navigateToUserProfile(userDetails);
                }
            }
        }

        @Override
        public void onTopStreamerBadgeClicked(SnsVideo video) {
            mViewModel.onTopStreamerBadgeClicked();
        }

        @Override
        public void onFeedItemFollowToggled(SnsVideo video) {

        }
    };

    /**
     * One holder per fragment instance. It is handed to the activity-scoped join view model in
     * onCreate.
     */
    private final StreamingServiceHolder mServiceHolder = new StreamingServiceHolder();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so each tab has its own. The feed type is set right away,
        // before any observer is attached.
        mViewModel = ViewModelProviders.of(this, getViewModelFactory()).get(LiveFeedViewModel.class);
        mViewModel.setFeedType(getFeedType());
        mTabsViewModel = ViewModelProviders.of(requireActivity(), getViewModelFactory()).get(LiveFeedTabsViewModel.class);
        mJoinViewModel = ViewModelProviders.of(requireActivity(), getViewModelFactory()).get(BroadcastJoinViewModel.class);
        mJoinViewModel.configureService(mServiceHolder);
        mJoinViewModel.configurePreemptOnNavigate(mServiceHolder);

        // BroadcastJoinViewModel is activity-scoped, so that a service holder is shared among different tabs
        LiveDataUtilsKt.observeOnce(
                mJoinViewModel.isPreemptiveJoinEnabled(),
                getUserVisibleLifecycleOwner(),
                enabled -> {
                    // A null or false value leaves the service unbound.
                    if (Boolean.TRUE.equals(enabled)) {
                        // BoundServiceViewModel doesn't support multiple binds, therefore observing once.
                        mJoinViewModel.bindServiceWithLifecycle(AbsLiveFeedFragment.this, mServiceHolder);
                    }
                });

        // Built in onCreate rather than per view, so the adapter and its listener outlive view
        // recreation.
        mAdapter = new LiveFeedAdapter(getFeedTheme().getLayoutInflaterForCardItems(), getViewHolderFactory());
        mAdapter.setListener(mAdapterListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is attached before the list observer below, so the first emitted page is
        // submitted to an adapter already on screen.
        onBindAdapter();

        // These observers use the view lifecycle owner, as do banned expiration and broadcast
        // params.
        mViewModel.getRefreshEnabled().observe(getViewLifecycleOwner(), enabled -> getRefreshLayout().setEnabled(enabled));
        // A null loading value is treated as not refreshing.
        mViewModel.getLoading().observe(getViewLifecycleOwner(), loading -> getRefreshLayout().setRefreshing(Boolean.TRUE.equals(loading)));
        mViewModel.getList().observe(getViewLifecycleOwner(), this::onDataLoaded);
        mViewModel.getListVisible().observe(getViewLifecycleOwner(), visible -> Views.setVisible(visible, getRecyclerView()));
        mViewModel.getEmptyStyle().observe(getViewLifecycleOwner(), emptyType -> {
            if (emptyType != null) {
                setEmptyScreenType(emptyType);
            }
        });
        mViewModel.isEmptyVisible().observe(getViewLifecycleOwner(), this::onEmptyChanged);
        mViewModel.getErrorState().observe(getViewLifecycleOwner(), this::onErrorVariant);
        // The error view's visibility is updated for any value, but the callback runs only for a
        // non-null one.
        mViewModel.getErrorVisible().observe(getViewLifecycleOwner(), visible -> {
            Views.setVisible(visible, getErrorView());
            if (visible != null) {
                onErrorVisibilityChanged(visible);
            }
        });
        mViewModel.getBannedExpiration().observe(getViewLifecycleOwner(), date -> {
            if (date != null) {
                mTabsViewModel.onBannedUntil(date);
            }
        });
        mViewModel.getIsTopStreamerEnabled().observe(getViewLifecycleOwner(), enabled -> mAdapter.setTopStreamerEnabled(Boolean.TRUE.equals(enabled)));
        mViewModel.getIsStreamDescriptionsEnabled().observe(getViewLifecycleOwner(), enabled -> mAdapter.setStreamDescriptionsEnabled(Boolean.TRUE.equals(enabled)));
        mViewModel.isStreamerAgeEnabled().observe(getViewLifecycleOwner(), enabled -> mAdapter.setStreamerAgeEnabled(Boolean.TRUE.equals(enabled)));
        mViewModel.isVsIconEnabled().observe(getViewLifecycleOwner(), enabled -> mAdapter.setVsIconEnabled(Boolean.TRUE.equals(enabled)));
        mViewModel.isBattleTagEnabled().observe(getViewLifecycleOwner(), enabled -> mAdapter.setBattleTagEnabled(Boolean.TRUE.equals(enabled)));
        mViewModel.isNextDateDecorationEnabled().observe(getViewLifecycleOwner(), enabled -> {
            // For example, on the NEXT_DATE tab an enabled value of true still gives false. On
            // other tabs, null or false gives false.
            boolean enable = getFeedType() != LiveFeedTab.NEXT_DATE // no decoration for dates on NEXT_DATE tab
                    && Boolean.TRUE.equals(enabled);
            mAdapter.setNextDateDecorationEnabled(enable);
        });
        mViewModel.isNextDateBlindDateEnabled().observe(getViewLifecycleOwner(), enabled -> mAdapter.setNextDateBlindDateEnabled(enabled));

        // The new mini-profile flag is observed only when the manager supports switching designs.
        if (getMiniProfileManager() instanceof ConfigurableMiniProfileFragmentManager) {
            mViewModel.getShowNewMiniProfile().observe(getViewLifecycleOwner(), shouldShow -> setCanShowNewMiniProfileDesign(Boolean.TRUE.equals(shouldShow)));
        }

        mViewModel.getBroadcastIntentParams().observe(getViewLifecycleOwner(), liveEvent -> {
            LiveBroadcastIntentParams params = liveEvent.getContentIfNotHandled();
            if (params != null) {
                navigator.navigateToBroadcastInList(params.getBroadcasts(), params.getPosition(), params.getSource(), params.getScore(), params.getFilters());
            }
        });

        mViewModel.getTopStreamerBadgeUrl().observe(getViewLifecycleOwner(), url -> {
            LiveUtils.createTopStreamerDialog(requireContext(), url, false)
                    .show(getChildFragmentManager(), null);
        });

        mViewModel.getTopStreamerLearnMoreUrl().observe(getViewLifecycleOwner(), url -> {
            if (!Strings.isEmpty(url)) {
                ActivityUtils.startChromeCustomTabLink(requireActivity(), Uri.parse(url));
            }
        });

        // Runs after every observer above is registered.
        initializeDataSourceFactory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request codes here are resource ids, so these must match the ids used when starting
        // those screens.
        if (requestCode == io.wondrous.sns.core.R.id.sns_request_view_profile) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Only the follow-toggle action is handled. The profile result supplies the user
                // id, the new following state and the source, and null is passed for the second
                // argument.
                if ("com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
                    UserProfileResult profileIntentResult = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                    mViewModel.changeFollowingStatus(profileIntentResult.parseUserId, null, profileIntentResult.following, profileIntentResult.followSource);
                }
            }
        } else if (requestCode == io.wondrous.sns.core.R.id.sns_request_top_streamer_learn_more) {
            if (resultCode == Activity.RESULT_OK) {
               mViewModel.onTopStreamerLearnMoreClicked();
            }
        }
    }

    protected LiveFeedComponent feedComponent() {
        return snsComponent().feedComponent();
    }

    // region ViewModel lifecycle
    protected void onDataLoaded(PagedList<VideoItem> videoItems) {
        // Every delivered page also stops the refresh spinner, whatever the loading LiveData says.
        mAdapter.submitList(videoItems);
        getRefreshLayout().setRefreshing(false);
    }
    // endregion

    protected void onBindAdapter() {
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visibility hint is pushed on each resume, so the view model learns of tab visibility
        // that changed while paused.
        mViewModel.setUserVisible(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mViewModel is null until onCreate, so hints that arrive earlier are ignored. A reload
        // happens only when the tab becomes visible.
        if (mViewModel != null && isVisibleToUser)  {
            mViewModel.reload();
        }
    }

    protected abstract String getScreenSource();

    protected void openFeedItem(@NonNull VideoItem videoItem) {
        // Passes the clicked item, a snapshot of the currently loaded items, the screen source and
        // the parent's current filters.
        mViewModel.onBroadcastSelected(videoItem, mAdapter.getCurrentList().snapshot(), getScreenSource(), parentViewModel.getFilters().getValue());
    }

    protected void onEmptyChanged(Boolean emptyVisible) {
        Views.setVisible(Boolean.TRUE.equals(emptyVisible), getEmptyView());
    }

    protected LiveFeedViewHolder.Factory getViewHolderFactory() {
        return mViewHolderFactory;
    }

    @Override
    protected void onEmptyButtonClick(@NonNull LiveFeedEmptyType emptyType) {
        // filters can be null if the parent has not published any yet. It is passed on as is.
        SnsSearchFilters filters = getParentViewModel().getFilters().getValue();
        getNavViewModel().triggerLiveFeedEmptyButtonClicked(emptyType, filters);
    }

    @Override
    protected boolean isCurrentUser(String userId) {
        return mViewModel.isCurrentUser(userId);
    }

    @Override
    protected void requestDataRefresh() {
        // Uses the same reload that a tab becoming visible triggers.
        mViewModel.reload();
    }
}
