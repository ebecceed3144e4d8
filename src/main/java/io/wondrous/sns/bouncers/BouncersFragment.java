/*
 * Shows a paged, pull-to-refresh list of users held by BouncersViewModel and lets the viewer
 * select rows and remove them after a confirmation dialog. onCreate injects dependencies and
 * subscribes to the view model's LiveData: new lists are diffed into a UserItemsAdapter in
 * onBouncersReceived, and empty or failed fetches go to onEmptyResult. Selecting a row opens an
 * action mode whose remove item shows a dialog; its answer returns through onActivityResult, which
 * drops the selected rows locally and sends their ids to the view model. Views and the adapter
 * live only between onViewCreated and onDestroyView, so callbacks that can run outside that window
 * check mAdapter for null.
 */
package io.wondrous.sns.bouncers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.meetme.util.Strings;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.recyclerview.RecyclerViews;
import com.meetme.util.android.ui.SnsTabEmptyStateView;

import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.UserItem;
import io.wondrous.sns.ui.UserItemDiffCallback;
import io.wondrous.sns.ui.UserItemViewHolder;
import io.wondrous.sns.ui.UserItemsAdapter;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.NavigationController;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Each implemented interface is a callback: row clicks, the selection action mode, auto paging
 * while scrolling, and the swipe-to-refresh gesture.
 */
public class BouncersFragment extends SnsFragment implements UserItemViewHolder.OnUserClickListener, ActionMode.Callback, RecyclerViews.OnScrollAutoPagingListener.OnAutoPageListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String REMOVE_BOUNCER_TAG = "remove_bouncer";
    private static final String TAG = BouncersFragment.class.getSimpleName();

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    SnsImageLoader mImageLoader;

    @Inject
    SnsTracker mTracker;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    NavigationController.Factory mNavFactory;

    @Inject
    MiniProfileViewManager mMiniProfileViewManager;

    private NavigationController mNavigator;

    private UserItemsAdapter mAdapter;

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    SnsTabEmptyStateView mEmptyView;
    ProgressBar mLoading;
    ProgressBar mLoadingMore;

    private ActionMode mActionMode;

    private BouncersViewModel mViewModel;

    /**
     * Set from the view model when the empty view appears; it decides whether the empty view's
     * button retries the fetch or opens live.
     */
    private boolean mIsNetworkError;

    public static BouncersFragment newInstance() {
        return new BouncersFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs first so that mNavFactory, mTracker and mViewModelFactory are set before
        // the lines below read them.
        Injector.get(getContext()).inject(this);
        super.onCreate(savedInstanceState);
        mNavigator = mNavFactory.create(this);
        mTracker.track(TrackingEvent.LIVE_BOUNCERS);
        // The view model is scoped to this fragment, so it and its loaded list outlive view
        // destruction and configuration changes. The observers are registered once here, tied to
        // the fragment's lifecycle rather than its view's.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(BouncersViewModel.class);
        mViewModel.getBouncers().observe(this, this::onBouncersReceived);
        mViewModel.getRemovalResult().observe(this, this::onRemovalComplete);
        mViewModel.hasEmptyResult().observe(this, this::onEmptyResult);
        mViewModel.getShowHostAppProfile().observe(this, this::showHostAppProfile);
        mViewModel.getShowMiniProfile().observe(this, this::showMiniProfile);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_bouncers, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        // A new adapter is made for each view; unbindViews drops it in onDestroyView.
        mAdapter = new UserItemsAdapter(this, mImageLoader);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        Drawable dividerDrawable = LiveUtils.getDividerDrawableFromTheme(getContext());
        if (dividerDrawable != null) {
            DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(dividerDrawable);
            mRecyclerView.addItemDecoration(divider);
        }

        mRecyclerView.setAdapter(mAdapter);

        // Registers this fragment as the auto-page listener; isAutoPageEnabled and onAutoPage
        // below decide whether the next page is fetched.
        RecyclerViews.addAutoPaging(mRecyclerView, this);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mEmptyView.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mIsNetworkError) {
                    mIsNetworkError = false;
                    mEmptyView.setVisibility(View.GONE);
                    mLoading.setVisibility(View.VISIBLE);
                    // A retry hides the empty view and shows the spinner before fetching; the
                    // result then arrives through the LiveData observers.
                    mViewModel.fetchBouncers(/* isPullToRefresh= */true);
                } else {
                    mAppSpecifics.navigateToLive(getContext());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches as a refresh whenever the list is empty on resume, which covers the first
        // display and the case where every row was removed.
        if (mAdapter != null && mAdapter.isEmpty()) {
            mViewModel.fetchBouncers(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every view reference and the adapter so nothing keeps the destroyed view alive.
        unbindViews();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

        // bouncer removal
        if (requestCode == R.id.sns_request_remove_bouncer) {
            if (resultCode == Activity.RESULT_OK) {
                // Selected rows are collected first and removed in a second pass, so the adapter
                // list is never changed while it is walked by index.
                List<UserItem> items = new ArrayList<>();

                if (mAdapter != null) {

                    for (int i = 0; i < mAdapter.getItems().size(); i++) {
                        UserItem item = mAdapter.getItem(i);
                        if (item.isSelected) {
                            items.add(item);
                        }
                    }

                    List<String> ids = new ArrayList<>(items.size());

                    for (int i = 0; i < items.size(); i++) {
                        UserItem item  = items.get(i);
                        // The index is taken before removal so notifyItemRemoved gets the row's
                        // current position. With five rows and rows 1 and 3 selected, the first
                        // removal reports 1; the other row has shifted from 3 to 2, and indexOf
                        // returns 2.
                        int idx = mAdapter.indexOf(item);
                        mAdapter.remove(item);
                        mAdapter.notifyItemRemoved(idx);
                        ids.add(item.details.getUser().getObjectId());
                    }

                    // Rows disappear locally before the server call; onRemovalComplete handles its
                    // outcome.
                    mViewModel.removeBouncers(ids);
                }

            }

            // Whether the dialog was confirmed or not, the action mode ends, and
            // onDestroyActionMode clears any selection that remains.
            if (mActionMode != null) {
                mActionMode.finish();
            }
        // profile intent
        } else if (requestCode == R.id.sns_request_view_profile) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // Only a follow toggle coming back from a profile is acted on: its user id, new
                // following state and source are passed to the view model.
                if ("com.meetme.intent.action.TOGGLE_FOLLOW".equals(intent.getAction())) {
                    UserProfileResult result = intent.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                    mViewModel.changeFollowingStatus(result.parseUserId, result.following, result.followSource);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // When this fragment's menu is hidden, an open action mode is closed so its selection is
        // not left showing.
        if (!visible && mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        mode.getMenuInflater().inflate(R.menu.sns_bouncers_context, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        // Returning false tells the action mode that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.sns_menu_remove_bouncer) {

                if (mAdapter == null) {
                    return false;
                }

                // The selected count serves both as the plural quantity and as the number in the
                // text, for example three rows give the plural title with 3.
                int numBouncers = mAdapter.getSelectedCount();

                SimpleDialogFragment.Builder builder = new SimpleDialogFragment.Builder()
                    .setTitle(getResources()
                        .getQuantityString(R.plurals.sns_remove_bouncer_dialog_title, numBouncers, numBouncers))
                        .setPositiveButton(R.string.sns_btn_yes).setNegativeButton(R.string.sns_btn_no);

                // A single selection names the user by first name; if no selected item is found,
                // the dialog has no message.
                if (numBouncers == 1) {
                    UserItem userItem = mAdapter.getFirstSelectedItem();
                    if (userItem != null) {
                        builder.setMessage(getResources()
                            .getString(R.string.sns_remove_bouncer_dialog_message_one, userItem.details.getFirstName()));
                    }
                } else {
                    builder.setMessage(getResources()
                        .getQuantityString(R.plurals.sns_remove_bouncer_dialog_message_multiple, numBouncers, numBouncers));
                }


                SimpleDialogFragment deleteDialog = builder.create();
                // The request code given here is the one onActivityResult checks, so the dialog's
                // answer is delivered back to this fragment.
                deleteDialog.setTargetFragment(this, R.id.sns_request_remove_bouncer);
                deleteDialog.show(getFragmentManager(), REMOVE_BOUNCER_TAG);

                // The click is consumed while the action mode stays open until the dialog answers.
                return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        // Cleared first so the next selection starts a fresh action mode in updateActionMode.
        mActionMode = null;

        if (mAdapter != null) {
            for (UserItem userItem : mAdapter.getItems()) {
                if (userItem.isSelected) {
                    // The flag is known to be true here, so the toggle sets it false, and only the
                    // rows that change are redrawn.
                    userItem.isSelected ^= true;
                    mAdapter.notifyItemChanged(mAdapter.indexOf(userItem));
                }
            }
        }

    }

    @Override
    public void onRefresh() {
        // The size is captured before clear() so the removal notice covers every old row; with 20
        // rows it reports positions 0 to 19 removed.
        final int size = mAdapter.getItems().size();

        mAdapter.clear();
        mAdapter.notifyItemRangeRemoved(0, size);

        mViewModel.fetchBouncers(true);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onAutoPage() {
        // A page is requested only when no fetch is running and the view model's score is
        // non-empty; an empty score stops auto paging.
        if (!mViewModel.isLoading() && !Strings.isEmpty(mViewModel.getScore())) {
            mLoading.setVisibility(View.VISIBLE);
            mViewModel.fetchBouncers(/* isPullToRefresh= */false);
        }
    }

    @Override
    public boolean isAutoPageEnabled() {
        // Same condition as onAutoPage.
        return !mViewModel.isLoading() && !Strings.isEmpty(mViewModel.getScore());
    }

    @MainThread
    private void onBouncersReceived(List<UserItem> bouncers) {
        // The diff is computed against the adapter's current items before swapList replaces them,
        // so dispatchUpdatesTo reports only the rows that changed instead of redrawing the whole
        // list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
            new UserItemDiffCallback(mAdapter.getItems(), bouncers));

        mAdapter.swapList(bouncers);
        diffResult.dispatchUpdatesTo(mAdapter);
    }

    @MainThread
    private void onEmptyResult(boolean isNetworkError) {
        // The empty view is shown only when an empty result leaves the list empty, and its button
        // retries only after a failed fetch; any other result just clears the spinners.
        if (isNetworkError && mAdapter.isEmpty()) {
            // The view model's failure flag, not the parameter, chooses what the empty view's
            // button does.
            mIsNetworkError = mViewModel.isFetchFailed();
            showEmptyView();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            mLoading.setVisibility(View.GONE);
            mLoadingMore.setVisibility(View.GONE);
            // Makes the list visible again after showEmptyView has hidden it.
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @MainThread
    private void onRemovalComplete(Boolean success) {
        if (Boolean.TRUE.equals(success)) {
            if (mAdapter != null && mAdapter.isEmpty()) {
                // If the removal left no rows, the list is fetched again so the screen is not left
                // blank.
                mViewModel.fetchBouncers(/* isPullToRefresh= */true);
            }
        } else {
            // On failure the snackbar stays until its retry runs onRefresh, which reloads the
            // whole list, including rows already dropped locally.
            Snackbar.make(mSwipeRefreshLayout, R.string.sns_generic_error, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.sns_try_again, view -> onRefresh())
                    .show();
        }
    }

    @Override
    public void onUserClicked(@NonNull View view, @NonNull UserItem user) {
        // While the action mode is open, a tap toggles selection; otherwise the view model decides
        // how the profile opens and replies through the two profile observers.
        if (mActionMode != null) {
            toggleItemSelection(user, mRecyclerView.getChildAdapterPosition(view));
        } else {
            mViewModel.showProfile(user.details);
        }
    }

    @MainThread
    private void showHostAppProfile(LiveDataEvent<SnsUserDetails> userDetailsEvent) {
        SnsUserDetails user = userDetailsEvent.getContentIfNotHandled();
        if (user != null) {
            // The host app opens the profile first; when it reports false, the event passes
            // through reset() and is handed to showMiniProfile, which reads it again.
            if (mAppSpecifics.openProfile(getContext(), user)) {
                if (mAppSpecifics.isDebugging()) {
                    Log.i(TAG, "Opened profile using host application");
                }
            } else {
                showMiniProfile(userDetailsEvent.reset());
            }
        }
    }

    @MainThread
    private void showMiniProfile(LiveDataEvent<SnsUserDetails> userDetailsEvent) {
        SnsUserDetails user = userDetailsEvent.getContentIfNotHandled();
        if (user != null) {
            mNavigator.navigateToMiniProfile(mMiniProfileViewManager, this, user, false);
        }
    }

    @Override
    public boolean onUserLongClicked(@NonNull View view, @NonNull UserItem user) {
        // A long press always toggles selection and starts the action mode when needed; returning
        // true consumes the press.
        toggleItemSelection(user, mRecyclerView.getChildAdapterPosition(view));
        return true;
    }

    private void bindViews(View view) {
        mRecyclerView = (RecyclerView)view.findViewById(android.R.id.list);
        mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.sns_refresh_layout);
        mEmptyView = (SnsTabEmptyStateView)view.findViewById(android.R.id.empty);
        mLoading = (ProgressBar)view.findViewById(R.id.sns_loading);
        mLoadingMore = (ProgressBar)view.findViewById(R.id.sns_loading_more);
    }

    private void unbindViews() {
        mRecyclerView = null;
        mAdapter = null;
        mSwipeRefreshLayout = null;
        mEmptyView = null;
        mLoading = null;
        mLoadingMore = null;
    }

    private void showEmptyView() {
        mEmptyView.setMessage(R.string.sns_bouncers_empty);
        mEmptyView.setButtonText(R.string.sns_followers_empty_button);
        mEmptyView.setVisibility(View.VISIBLE);
        // The refresh layout is hidden so the empty view takes its place.
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    private void toggleItemSelection(UserItem item, int position) {
        item.isSelected ^= true;
        if (mAdapter != null) {
            // The flag changes even when the adapter is gone; then only the redraw is skipped.
            mAdapter.notifyItemChanged(position);
        }
        updateActionMode();
    }

    private void updateActionMode() {
        int numSelected = mAdapter != null ? mAdapter.getSelectedCount() : 0;
        // With rows selected, an action mode is started if none is open and its title shows the
        // count, for example "3". At zero, finishing the mode runs onDestroyActionMode.
        if (numSelected > 0) {
            if (mActionMode == null) {
                // startSupportActionMode needs the host to be an AppCompatActivity and may return
                // null, hence the check below.
                mActionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(this);
            }
            if (mActionMode != null) {
                mActionMode.setTitle(String.valueOf(numSelected));
            }
        } else {
            if (mActionMode != null) {
                mActionMode.finish();
            }
        }
    }

}
