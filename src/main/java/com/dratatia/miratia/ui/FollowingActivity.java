/*
 * Shows a paged list of followed profiles from the API and opens a profile when a row is tapped.
 * onCreate attaches swipe-to-refresh, scroll and click listeners, registers one receiver for the
 * follow-update broadcast, and calls loadFollowing. loadFollowing asks for one page off the main
 * thread, using the last loaded user's timestamp as the cursor when hasMore is true. The result
 * goes to FollowingCallback objects built with this activity. The receiver is unregistered and
 * cleared in onDestroy.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.user.UserActivity;

import java.util.List;

import core.FollowScrollListener;
import core.FollowingCallback;
import app.core.LambdaObserver;
import app.core.ProfileListAdapter;
import io.reactivex.Observable;
import androidx.core.content.ContextCompat;
import core.UpdateReceiver;
import com.miratia.api.data.UserSummary;
import io.reactivex.internal.functions.Functions;

public class FollowingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int defaultOffset = 0;
    public List users;
    public Boolean hasMore;
    public ProfileListAdapter adapter;
    public UpdateReceiver followUpdateReceiver;
    public FollowScrollListener scrollListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.following);
        // This must run before loadFollowing, which unboxes the Boolean hasMore. A null value
        // would throw there, and false makes the first request use timestamp 0.
        this.hasMore = false;
        final SwipeRefreshLayout mSwipeView = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        mSwipeView.setOnRefreshListener(new FollowingCallback(this, 0));
        ListView followingListView = (ListView) findViewById(R.id.following_list);
        // Variant 1 of the shared FollowScrollListener class; the followers screen uses variant 0.
        this.scrollListener = new FollowScrollListener(this, 1);
        followingListView.setOnScrollListener(this.scrollListener);
        followingListView.setOnItemClickListener(this);
        // The guard keeps a second registration from happening on this instance. The receiver is
        // not exported, so only broadcasts from inside the app reach it.
        if (this.followUpdateReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.dratatia.miratia.FollowService.action.FOLLOWUPDATE");
            this.followUpdateReceiver = new UpdateReceiver(6, this);
            ContextCompat.registerReceiver(this, this.followUpdateReceiver, intentFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        loadFollowing();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        UpdateReceiver updateReceiver = this.followUpdateReceiver;
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            this.followUpdateReceiver = null;
        }
    }

    public final void loadFollowing() {
        int count;
        long previousFromTimestamp = 0;
        // The loading view shows only while no page has been stored yet.
        if (this.users == null) {
            showLoadingView();
        }
        // When more pages exist, the last user's timestamp becomes the cursor. For example, a last
        // timestamp of 2200 is sent as 2200, while an empty or null list sends 0. The size check
        // avoids get(-1).
        if (this.hasMore.booleanValue() && this.users != null && (count = this.users.size()) > 0) {
            previousFromTimestamp = (long) ((UserSummary) this.users.get(count - 1)).getTimestamp();
        }
        // The work runs on the io scheduler and results come back on the main thread.
        Observable followingSource = this.storeOwner.api.getFollowings(previousFromTimestamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver(new FollowingCallback(this, 1), new FollowingCallback(this, 2), Functions.EMPTY_ACTION);
        followingSource.subscribe(observer);
        // The observer is tracked in the shared disposables collection.
        this.disposables.add(observer);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position maps one-to-one to adapter.items. The extras below are only set for a non-zero
        // id and non-empty strings, so null name or thumbnail values end up absent rather than
        // empty.
        if (position >= 0) {
            Intent userIntent = new Intent(this, UserActivity.class);
            UserSummary user = (UserSummary) this.adapter.items.get(position);
            String name = user.getName();
            if (name == null) {
                name = "";
            }
            String thumbnail = user.getThumbnail();
            if (thumbnail == null) {
                thumbnail = "";
            }
            int userId = user.getUserId();
            if (userId != 0) {
                userIntent.putExtra("EXTRA_USER_ID", userId);
            }
            if (thumbnail.length() > 0) {
                userIntent.putExtra("EXTRA_THUMBNAIL", thumbnail);
            }
            if (thumbnail.length() > 0) {
                userIntent.putExtra("EXTRA_THUMBNAIL", thumbnail);
            }
            if (name.length() > 0) {
                userIntent.putExtra("EXTRA_NAME", name);
            }
            startActivity(userIntent);
            // Recorded after startActivity, tagged with this screen's source name.
            analyticsTracker.logProfileView(user.getUserId(), this, "following_screen");
        }
    }
}
