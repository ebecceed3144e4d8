/*
 * Shows the user's livestream call history in a ListView with pull-to-refresh and paging by
 * timestamp. loadCalls fetches a page off the main thread; in append mode it sends the last loaded
 * call's timestamp as a cursor and adds the results, otherwise it replaces the list and a new
 * adapter is built. Three flags coordinate this: mIsLoading stops the scroll listener from
 * overlapping requests, mCanLoadMore stops paging once a short page arrives, and mMore switches
 * between first-page and append mode. Tapping a call opens the caller's profile and logs a profile
 * view.
 */
package com.dratatia.miratia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miratia.api.data.LivestreamCall;
import com.dratatia.miratia.R;
import com.dratatia.miratia.adaptor.LivestreamCallsAdaptor;
import com.dratatia.miratia.ui.user.UserActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LivestreamCallsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected List<LivestreamCall> mCalls;
    protected LivestreamCallsAdaptor mAdaptor;
    private View mMoreView;

    /**
     * False means the next load replaces the list. handleCalls sets it to true after the first
     * adapter is bound, and refreshList resets it.
     */
    private Boolean mMore;
    private boolean mIsLoading;
    /**
     * Set by every first-page request and cleared once a page with fewer than 25 calls arrives; it
     * also decides whether the footer row is shown.
     */
    private boolean mCanLoadMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livestreamcallhistory);

        mIsLoading = false;
        mCanLoadMore = false;

        mMore = false;

        final LivestreamCallsActivity act = this;
        SwipeRefreshLayout mSwipeView = findViewById(R.id.swipe_view);
        // A swipe restarts from the first page instead of appending.
        mSwipeView.setOnRefreshListener(() -> act.refreshList());

        ListView list = (ListView)findViewById(R.id.calls_list);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen. The guards prevent a second request while
                // one is in flight and stop requests after the final page.
                if ((firstVisibleItem + visibleItemCount >= totalItemCount) &&
                    !mIsLoading && mCanLoadMore) {
                    loadCalls();
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
        list.setOnItemClickListener(this);

        // The first load runs with mMore false, so it sends cursor 0.
        loadCalls();
    }

    private void refreshList() {
        mMore = false;
        loadCalls();
    }

    /**
     * The footer is added at most once; mMoreView being non-null also records that the footer is
     * attached.
     */
    private void addMoreButton(ListView list) {
        if (mMoreView == null) {
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMoreView = li.inflate(R.layout.morebutton, null);
            list.addFooterView(mMoreView);
        }
    }

    private void removeMoreButton(ListView list) {
        if (mMoreView != null) {
            list.removeFooterView(mMoreView);
            mMoreView = null;
        }
    }

    public void loadCalls() {
        mIsLoading = true;
        if (mCalls == null) {
            // The full loading view appears only before any data exists; later loads show just the
            // swipe spinner or the footer.
            showLoadingView();
        }

        // Example: after 25 calls are loaded with mMore true, the cursor is the 25th call's
        // timestamp. On a first load or a refresh it stays 0.
        long timestamp = 0;
        if (mMore && mCalls != null) {
            int count = mCalls.size();
            if (count > 0) {
                timestamp = (long) mCalls.get(count - 1).getTimestamp();
            }
        }

        // Cursor 0 means a fresh first page, so paging is turned back on until a short page turns
        // it off again.
        if (timestamp == 0) {
            mCanLoadMore = true;
        }

        // Runs on the io scheduler and delivers on the main thread, so the callbacks below can
        // touch views directly.
        disposables.add(
                mApiRepository.getLivestreamCallsHistory(timestamp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(calls -> {
                        // A short page means there is nothing more to load
                        if (calls.getCalls().size() < 25) {
                            mCanLoadMore = false;
                        }

                        SwipeRefreshLayout mSwipeView = findViewById(R.id.swipe_view);
                        mSwipeView.setRefreshing(false);

                        mIsLoading = false;
                        // Appending changes the list the current adapter already holds, so
                        // handleCalls only needs notifyDataSetChanged.
                        if (mMore) {
                            List<LivestreamCall> newCalls = calls.getCalls();
                            mCalls.addAll(newCalls);
                        }
                        else {
                            // Replacing the reference requires a new adapter, and handleCalls
                            // builds one because mMore is still false here.
                            mCalls = calls.getCalls();
                        }
                        handleCalls();
                        hideLoadingView();
                    }, e -> {
                        mIsLoading = false;
                        SwipeRefreshLayout mSwipeView = findViewById(R.id.swipe_view);
                        mSwipeView.setRefreshing(false);
                        onLoadError(e);
                        hideLoadingView();
                    }));
    }

    private void handleCalls() {
        if (mCalls != null) {
            ListView list = (ListView)findViewById(R.id.calls_list);

            if (mCanLoadMore) {
                addMoreButton(list);
            }
            else {
                removeMoreButton(list);
            }

            // Example: a 25-call first page leaves the footer in place; a later 12-call page
            // removes it, and this branch just refreshes the rows.
            if (mMore) {
                mAdaptor.notifyDataSetChanged();
            }
            else {
                mAdaptor = new LivestreamCallsAdaptor(this, mCalls);
                // From now on, loads append until refreshList resets the flag.
                mMore = true;
                list.setAdapter(mAdaptor);

                // Set the empty view
                View empty = findViewById(android.R.id.empty);
                list.setEmptyView(empty);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // Negative positions and the footer row are skipped.
        if (position >= 0 && position < mAdaptor.getCount()) {
            LivestreamCall call = (LivestreamCall)mAdaptor.getItem(position);

            Intent i = new Intent(LivestreamCallsActivity.this, UserActivity.class);
            i.putExtra("EXTRA_USER_ID", call.getUserId());
            i.putExtra("EXTRA_THUMBNAIL", call.getThumbnail());
            i.putExtra("EXTRA_NAME", call.getName());
            startActivity(i);

            // The log is tagged with this screen's source name.
            analyticsTracker.logProfileView(call.getUserId(), this,
									"live_stream_calls_screen");
        }
    }
}
