/*
 * Shows a paged list of follower profiles fetched from the API, and opens a profile when a row is
 * tapped. onCreate wires the swipe-to-refresh, scroll and click listeners, registers one broadcast
 * receiver for the new-follower-count action, then starts the first load. loadFollowers fetches
 * one page off the main thread and uses the last loaded user's timestamp as the cursor when
 * hasMore is true. The page goes to FollowersCallback objects built with this activity, whose
 * public users, hasMore and adapter fields they can reach. onDestroy unregisters the receiver that
 * onCreate registered.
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
import core.FollowersCallback;
import app.core.LambdaObserver;
import app.core.ProfileListAdapter;
import io.reactivex.Observable;
import androidx.core.content.ContextCompat;
import core.UpdateReceiver;
import com.miratia.api.data.UserSummary;
import io.reactivex.internal.functions.Functions;

public class FollowersActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int defaultOffset = 0;
    public List users;
    public Boolean hasMore;
    public ProfileListAdapter adapter;
    public UpdateReceiver followUpdateReceiver;
    public FollowScrollListener scrollListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followers);
        // hasMore is a Boolean that loadFollowers unboxes, so it must be non-null before the first
        // load. Setting it to false also makes that first request start from timestamp 0.
        this.hasMore = false;
        final SwipeRefreshLayout mSwipeView = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        mSwipeView.setOnRefreshListener(new FollowersCallback(this, 0));
        ListView followersListView = (ListView) findViewById(R.id.follower_list);
        // The listener is kept in a field and built with this activity and variant 0; the
        // following screen builds the same class with variant 1.
        this.scrollListener = new FollowScrollListener(this, 0);
        followersListView.setOnScrollListener(this.scrollListener);
        followersListView.setOnItemClickListener(this);
        // The null check means at most one receiver is registered per instance, and onDestroy
        // clears the field after unregistering it. RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps from reaching it.
        if (this.followUpdateReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.dratatia.miratia.newnotificationmanager.action.NEWFOLLOWERCOUNT_UPDATE");
            this.followUpdateReceiver = new UpdateReceiver(5, this);
            ContextCompat.registerReceiver(this, this.followUpdateReceiver, intentFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        loadFollowers();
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

    public final void loadFollowers() {
        int count;
        long previousFromTimestamp = 0;
        // users stays null until a page has arrived, so the full loading view only appears for the
        // first load and not for later pages.
        if (this.users == null) {
            showLoadingView();
        }
        // Cursor example: with hasMore true and three users loaded, the last with timestamp 1500,
        // the request passes 1500. Otherwise it passes 0 for the first page. The size check stops
        // get(count - 1) from reading index -1 on an empty list.
        if (this.hasMore.booleanValue() && this.users != null && (count = this.users.size()) > 0) {
            previousFromTimestamp = (long) ((UserSummary) this.users.get(count - 1)).getTimestamp();
        }
        // The request is subscribed on the io scheduler and its emissions are delivered on the
        // main thread, so the callbacks can touch views.
        Observable followersSource = this.storeOwner.api.getFollowers(previousFromTimestamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver(new FollowersCallback(this, 1), new FollowersCallback(this, 2), Functions.EMPTY_ACTION);
        followersSource.subscribe(observer);
        // The observer is added to the shared disposables collection with the activity's other
        // subscriptions.
        this.disposables.add(observer);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes adapter.items directly, with no header offset. Extras are only added
        // when they hold something: a zero user id, or an empty name or thumbnail, is left out of
        // the intent rather than sent blank.
        if (position > -1) {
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
            // Logged after the profile screen is started, with a source tag naming this list.
            analyticsTracker.logProfileView(user.getUserId(), this, "followers_activity");
        }
    }
}
