/*
 * Shows a pull-to-refresh list of users that loads more pages as it scrolls, backed by a view
 * model class that a subclass chooses. onCreate injects the dependencies, gets the view model and
 * observes its list, empty, loading, error and profile-event streams. onViewCreated then binds the
 * views and the adapter that those callbacks update. The list is fetched from the first page on
 * resume when it is empty, on swipe and on retry, and more is appended when the scroll helper asks
 * for it. A row click goes to the view model, which answers through one of two profile events.
 */
package io.wondrous.sns.followers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meetme.util.android.recyclerview.RecyclerViews;
import com.meetme.util.android.ui.EmptyView;

import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.ui.UserItem;
import io.wondrous.sns.ui.UserItemDiffCallback;
import io.wondrous.sns.ui.UserItemViewHolder;
import io.wondrous.sns.ui.UserItemsAdapter;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.NavigationController;

import java.util.List;

import javax.inject.Inject;

public abstract class AbsFollowersFragment extends SnsFragment
        implements UserItemViewHolder.OnUserClickListener, RecyclerViews.OnScrollAutoPagingListener.OnAutoPageListener {

    /**
     * Built from the runtime class, so log lines carry the concrete subclass name rather than this
     * abstract one.
     */
    protected final String TAG = AbsFollowersFragment.this.getClass().getSimpleName();

    /**
     * These view references are set in bindViews and set back to null in onDestroyView.
     */
    RecyclerView mRecyclerView;
    ProgressBar mLoading;
    ProgressBar mLoadingMore;
    EmptyView mEmptyView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    SnsAppSpecifics mAppSpecifics;
    @Inject
    NavigationController.Factory mNavFactory;
    @Inject
    MiniProfileViewManager mMiniProfileViewManager;

    /**
     * Created in onViewCreated; onResume and the view model callbacks read it, so they rely on the
     * view having been created first.
     */
    protected UserItemsAdapter mAdapter;

    AbsFollowersViewModel mViewModel;

    private NavigationController mNavigator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection has to come before the view model lookup below, which uses the injected
        // factory; mNavFactory is also used at the end of this method.
        Injector.get(getContext()).inject(this);
        super.onCreate(savedInstanceState);
        // The subclass supplies the class, so each concrete fragment gets its own view model type
        // from the provider.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(getViewModelClass());
        mViewModel.getFollowData().observe(this, this::onFollowResults);
        mViewModel.isEmpty().observe(this, this::onEmptyResult);
        mViewModel.isLoading().observe(this, this::onLoadingResult);
        mViewModel.getError().observe(this, this::onError);
        mViewModel.getShowHostAppProfile().observe(this, event -> showHostAppProfile(event));
        mViewModel.getShowMiniProfile().observe(this, event -> showMiniProfile(event));
        // The navigator serves the empty-state button and the mini profile path.
        mNavigator = mNavFactory.create(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_followers, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        // The fragment is passed as the click listener, so row clicks arrive in onUserClicked.
        mAdapter = new UserItemsAdapter(this, mImageLoader);
        mRecyclerView.setAdapter(mAdapter);
        // While the list scrolls, the paging helper asks isAutoPageEnabled and calls onAutoPage on
        // this fragment.
        RecyclerViews.addAutoPaging(mRecyclerView, this);

        mEmptyView.setButtonClickListener(v -> mNavigator.navigateToBrowseBroadcasts());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only fetch data if empty
        if (mAdapter.isEmpty()) {
            // Returning to a fragment whose adapter still holds rows does not reload; an empty
            // adapter restarts from the first page.
            mViewModel.fetchData(true);
        }
    }

    protected void bindViews(View view) {
        mRecyclerView = view.findViewById(android.R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // A divider is added only when the theme provides a drawable for it.
        Drawable dividerDrawable = LiveUtils.getDividerDrawableFromTheme(getContext());
        if (dividerDrawable != null) {
            DividerItemDecoration dividerDecoration = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
            dividerDecoration.setDrawable(dividerDrawable);
            mRecyclerView.addItemDecoration(dividerDecoration);
        }

        mSwipeRefreshLayout = view.findViewById(R.id.sns_refresh_layout);
        // A swipe always restarts from the first page and replaces the list.
        mSwipeRefreshLayout.setOnRefreshListener(() -> mViewModel.fetchData(true));
        mEmptyView = view.findViewById(android.R.id.empty);
        mLoading = view.findViewById(R.id.sns_loading);
        mLoadingMore = view.findViewById(R.id.sns_loading_more);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView = null;
        mSwipeRefreshLayout = null;
        mEmptyView = null;
        mLoading = null;
        mLoadingMore = null;
    }

    protected void onFollowResults(List<UserItem> newData) {
        // The diff is taken against the adapter's items before swapList replaces them, then
        // dispatched so the adapter gets change events rather than a full reset.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new UserItemDiffCallback(mAdapter.getItems(), newData));
        mAdapter.swapList(newData);
        result.dispatchUpdatesTo(mAdapter);
    }

    protected void onEmptyResult(boolean isEmpty) {
        // The empty state needs both the view model's flag and an empty adapter, so an empty
        // result never hides rows already on screen.
        if (isEmpty && mAdapter.isEmpty()) {
            mEmptyView.setImage(R.drawable.sns_empty_no_friends);
            mEmptyView.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mEmptyView.setMessage(getEmptyMessage());
            mEmptyView.setButtonText(getEmptyButtonText());
            mEmptyView.setButtonClickListener(v -> mNavigator.navigateToBrowseBroadcasts());
        } else {
            mEmptyView.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        // Results arrived, so hide all loading indicators
        mSwipeRefreshLayout.setRefreshing(false);
        mLoading.setVisibility(View.GONE);
        mLoadingMore.setVisibility(View.GONE);
    }

    protected void onLoadingResult(boolean isLoading) {
        // When a later page loads while rows are already shown, the spinner is left as it is.
        if (mAdapter.isEmpty() && isLoading) {
            // Start the pull-to-refresh loading indicator if the list is empty, and loading data
            mSwipeRefreshLayout.setRefreshing(true);
        } else if (!isLoading) {
            // If loading is stopped, cancel the pull-to-refresh loading indicator
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Every error replaces the list with the retry empty state, even when earlier pages were
     * loaded. The retry button fetches the list again from the first page.
     */
    protected void onError(Throwable e) {
        // The error is logged only when the app reports debugging.
        if (mAppSpecifics.isDebugging()) {
            Log.e(TAG, "onThrowableResult", e);
        }
        mLoading.setVisibility(View.GONE);

        mEmptyView.setImage(R.drawable.sns_empty_no_connection);
        mEmptyView.setMessage(R.string.error_network_msv);
        mEmptyView.setButtonText(R.string.sns_try_again);
        mEmptyView.setButtonClickListener(v -> mViewModel.fetchData(true));
        mEmptyView.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onUserClicked(View view, UserItem userItem) {
        // The view model picks the profile kind and answers through the host-app or mini profile
        // event observed in onCreate.
        mViewModel.showProfile(userItem.details);
    }

    private void showHostAppProfile(LiveDataEvent<SnsUserDetails> event) {
        SnsUserDetails details = event.getContentIfNotHandled();
        // Both profile paths take the content through getContentIfNotHandled and stop on null, so
        // an event that yields no content opens nothing.
        if (details == null) {
            return;
        }

        // If the host app cannot open the profile, the same details go to the mini profile. The
        // event was consumed above, so it is reset first, letting showMiniProfile read it again.
        if (!mAppSpecifics.openProfile(getContext(), details)) {
            // In the case where SnsAppSpecifics was unable to show their own profile, we should throw
            // the event up to show our own mini profile.
            showMiniProfile(event.reset());
        }
    }

    private void showMiniProfile(LiveDataEvent<SnsUserDetails> event) {
        SnsUserDetails details = event.getContentIfNotHandled();
        if (details == null) {
            return;
        }

        mNavigator.navigateToMiniProfile(mMiniProfileViewManager, this, details, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the profile screen that carries data and the toggle-follow
        // action changes anything.
        if (requestCode == R.id.sns_request_view_profile && resultCode == Activity.RESULT_OK && data != null) {
            if ("com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
                UserProfileResult result = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                // The user id, follow flag and follow source from the parcelled result are handed
                // to the view model, which follows or unfollows.
                mViewModel.changeFollowingStatus(result.parseUserId, result.following, result.followSource);
            }
        }
    }

    @Override
    public void onAutoPage() {
        // Passing false continues from the stored score instead of restarting.
        mViewModel.fetchData(false);
    }

    @Override
    public boolean isAutoPageEnabled() {
        // Paging is off while a load runs and after the last page, when the view model holds no
        // next score.
        return mViewModel.canLoadMore();
    }

    AbsFollowersViewModel getViewModel() {
        return mViewModel;
    }

    // region Abstract
    abstract protected Class<? extends AbsFollowersViewModel> getViewModelClass();
    /**
     * Subclasses supply the message and button text for the empty state, and getViewModelClass
     * picks the view model created in onCreate.
     */
    @StringRes abstract protected int getEmptyMessage();
    @StringRes abstract protected int getEmptyButtonText();
    // endregion

    // region Default Interface Methods
    @Override
    public boolean onUserLongClicked(View view, UserItem userItem) {
        // Long clicks are not acted on and return false.
        return false;
    }
    // endregion
}
