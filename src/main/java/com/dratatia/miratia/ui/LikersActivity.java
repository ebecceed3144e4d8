/*
 * Shows a paged, swipe-refreshable list of users who liked one blog post, identified by the
 * EXTRA_BLOGID extra, and opens a liker's profile on tap. loadLikers uses the last loaded liker's
 * timestamp as the cursor when listShown is true and passes the page to LikesLoadCallback variants
 * built with this activity. The refresh listener and the PaginationScrollListener are built with
 * this activity too. isLoading is set to true at the start of each request.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.user.UserActivity;

import java.util.List;

import app.core.ListRowAdapter;
import app.core.LambdaObserver;
import app.core.LikesLoadCallback;
import app.core.PaginationScrollListener;
import io.reactivex.Observable;
import com.miratia.api.data.UserSummary;
import io.reactivex.internal.functions.Functions;

public class LikersActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public List likers;
    public Boolean listShown;
    public ListRowAdapter adapter;
    public View footerView;
    public View countHeaderView;
    public ListView likersList;
    public SwipeRefreshLayout swipeLayout;
    public boolean isLoading;
    public boolean hasMorePages;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.likers);
        setupToolbar(getString(R.string.likes));
        // Both flags start false; they are public, so the listeners and callbacks built with this
        // activity can reach them.
        this.isLoading = false;
        this.hasMorePages = false;
        // Must be set before loadLikers unboxes listShown.
        this.listShown = false;
        this.likersList = (ListView) findViewById(R.id.likers_list);
        this.likersList.setEmptyView(findViewById(android.R.id.empty));
        this.swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        // Variant 0 of LikesLoadCallback handles refresh; variants 1 and 2 are used by loadLikers.
        this.swipeLayout.setOnRefreshListener(new LikesLoadCallback(this, 0));
        this.likersList.setOnScrollListener(new PaginationScrollListener(2, this));
        this.likersList.setOnItemClickListener(this);
        loadLikers();
    }

    public final void loadLikers() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras nothing is requested and no loading view appears. With extras but no
        // EXTRA_BLOGID key, getInt returns 0 and that id is sent.
        if (extras != null) {
            int blogId = extras.getInt("EXTRA_BLOGID");
            // The cursor stays a float here. For example, a last liker with timestamp 250.5 is
            // sent as 250.5, while the first page sends 0.0.
            float previousFromTimestamp = 0.0f;
            if (this.listShown.booleanValue() && this.likers != null && this.likers.size() > 0) {
                previousFromTimestamp = ((UserSummary) this.likers.get(this.likers.size() - 1)).getTimestamp();
            }
            // The loading view is shown only before the first page, while likers is still null.
            if (this.likers == null) {
                showLoadingView();
            }
            // Set before subscribing, so it is already true when any callback runs.
            this.isLoading = true;
            // observeOn is written before subscribeOn, but subscribeOn still moves the request to
            // the io scheduler wherever it appears, and results still reach the callbacks on the
            // main thread.
            Observable likersSource = this.storeOwner.api.getBlogPostLikers(blogId, previousFromTimestamp).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            LambdaObserver observer = new LambdaObserver(new LikesLoadCallback(this, 1), new LikesLoadCallback(this, 2), Functions.EMPTY_ACTION);
            likersSource.subscribe(observer);
            this.disposables.add(observer);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int input, long id) {
        // Position 0 is skipped and the rest are shifted by one. Position 3 maps to adapter item
        // 2, which fits a header row at the top of the list. The "more" footer row after the
        // last item is skipped too.
        if (input > 0 && input <= this.adapter.items.size()) {
            Intent userIntent = new Intent(this, UserActivity.class);
            UserSummary user = (UserSummary) this.adapter.items.get(input - 1);
            String name = user.getName();
            if (name == null) {
                name = "";
            }
            String thumbnail = user.getThumbnail();
            if (thumbnail == null) {
                thumbnail = "";
            }
            // As on the follower screens, a zero id and empty name or thumbnail are left out of
            // the intent.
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
            // Logged after the profile screen starts, tagged as coming from the likes screen.
            analyticsTracker.logProfileView(user.getUserId(), this, "likes_screen");
        }
    }
}
