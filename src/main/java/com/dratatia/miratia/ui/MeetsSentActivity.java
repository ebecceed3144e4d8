/*
 * Shows the meets this account sent, in the same swipe-refreshable paged list as the received
 * screen, but with one broadcast receiver and a network check. loadMeets derives a since cursor
 * from the last loaded meet and converts it for the request. If a network is available, it
 * subscribes MeetsSentCallback to the fetch on the main thread; otherwise it shows a network
 * error. Request errors become an empty Meets result rather than reaching the error callback.
 * onCreate registers the meet-update receiver and onDestroy unregisters it.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.DialogClickHandler;
import app.core.LambdaObserver;
import app.core.InsetsPaddingListener;
import app.core.MeetListAdapter;
import app.core.MeetsReceiver;
import app.core.PaginationScrollListener;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import com.miratia.api.data.Meet;
import com.miratia.api.data.Meets;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import app.core.MeetsSentCallback;
import io.reactivex.Observable;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.user.UserActivity;

import java.util.Collections;
import java.util.List;
import io.reactivex.internal.functions.Functions;
import app.core.AppUiUtils;

@SuppressLint({"InflateParams"})
public class MeetsSentActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener {
    public static final int INITIAL_OFFSET = 0;
    public MeetListAdapter adapter;
    // Boxed flag that loadMeets unboxes; onCreate sets it to false before the first load.
    public Boolean listShown;
    public View footerView;
    public SwipeRefreshLayout swipeRefresh;
    public ListView listView;
    // Raw list of Meet; null means nothing has loaded yet and makes loadMeets show the loading
    // view.
    public List meets;
    public MeetsReceiver meetUpdateReceiver;
    public boolean hasMorePages;
    public boolean loading;

    // Same paging as the received screen: older meets are requested past the last loaded timestamp
    // only when listShown is set and the list is not empty; otherwise since is 0.
    public final void loadMeets() {
        long since;
        if(this.listShown && this.meets != null) {
            int size = this.meets.size();
            if(size > 0) {
                // For a list of size 4, the meet at index 3 supplies the cursor.
                since = (long)((Meet)this.meets.get(size - 1)).getTimestamp();
            } else {
                since = 0;
            }
        } else {
            since = 0;
        }

        this.loading = true;
        // Only the very first load shows the loading view.
        if(this.meets == null) {
            this.showLoadingView();
        }

        // Without a network no request is made; the error is shown and the loading view hidden.
        // Otherwise since is divided by 1000 with integer division: 12345 is sent as 12, and 0
        // stays 0.
        if(isNetworkAvailable()) {
            // the service expects the offset in seconds
            Observable request = storeOwner.api.getSentMeets(since / 1000L)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // an empty response is delivered in place of an error
            Meets fallback = new Meets(Collections.EMPTY_LIST);
            LambdaObserver observer = new LambdaObserver(new MeetsSentCallback(this, 3),
                    new MeetsSentCallback(this, 4),
                    Functions.EMPTY_ACTION);
            try {
                // On an upstream error, onErrorReturnItem emits the empty fallback and completes,
                // so the code-3 callback sees an empty result and code 4 is not reached for
                // request failures.
                request.onErrorReturnItem(fallback).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
                NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                wrapped.initCause(e);
                throw wrapped;
            }
            // Tracked with the activity's other subscriptions so it is disposed with them.
            disposables.add(observer);
        } else {
            this.showNetworkError();
            this.hideLoadingView();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.meets_sent);
        this.loading = false;
        this.hasMorePages = false;
        this.listShown = false;
        this.swipeRefresh = (SwipeRefreshLayout)this.findViewById(R.id.swipe_view);
        // Pull-to-refresh goes through MeetsSentCallback code 2, not code 0 as on the received
        // screen.
        this.swipeRefresh.setOnRefreshListener(new MeetsSentCallback(this, 2));
        // The list view is looked up and given an InsetsPaddingListener in one statement, so
        // listView is set before the listeners below use it.
        ViewCompat.setOnApplyWindowInsetsListener(this.listView = (ListView)this.findViewById(R.id.meets_sent_list), new InsetsPaddingListener(1));
        this.listView.setOnScrollListener(new PaginationScrollListener(6, this));
        this.listView.setOnItemClickListener(this);
        this.listView.setOnItemLongClickListener(this);
        // Guards against a second registration; this receiver listens for the same action, with
        // the same code 0, as the received screen's update receiver.
        if(this.meetUpdateReceiver == null) {
            IntentFilter filter = new IntentFilter("com.dratatia.miratia.MeetService.action.MEETUPDATE");
            MeetsReceiver receiver = new MeetsReceiver(this, 0);
            this.meetUpdateReceiver = receiver;
            ContextCompat.registerReceiver(this, receiver, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        this.loadMeets();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MeetsReceiver receiver = this.meetUpdateReceiver;
        // Unregistered once and cleared, so a repeat call does nothing.
        if(receiver != null) {
            this.unregisterReceiver(receiver);
            this.meetUpdateReceiver = null;
        }

    }

    public void onHeaderClick(View view) {
        this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(settingsManager.getBaseUrl().concat("/safety/"))));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The "more" footer row (position == item count) is skipped.
        if(position >= 0 && position < this.adapter.meets.size()) {
            // Unlike the received screen, a user id of 0 does not lead to subscriptions; it only
            // leaves EXTRA_USER_ID off the intent.
            Meet meet = (Meet)this.adapter.meets.get(position);
            String name = meet.getName();
            String thumbnail = "";
            if(name == null) { // avoids NPE
                name = "";
            }

            String rawThumbnail = meet.getThumbnail();
            if(rawThumbnail != null) {
                thumbnail = rawThumbnail;
            }

            int userId = meet.getUserId();

            Intent intent = new Intent(this, UserActivity.class);
            if(userId != 0) {
                intent.putExtra("EXTRA_USER_ID", userId);
            }

            if(thumbnail.length() > 0) {
                intent.putExtra("EXTRA_THUMBNAIL", thumbnail);
            }

            if(thumbnail.length() > 0) {
                intent.putExtra("EXTRA_THUMBNAIL", thumbnail);
            }

            if(name.length() > 0) {
                intent.putExtra("EXTRA_NAME", name);
            }

            this.startActivity(intent);
            // Logged after the profile starts, tagged with this screen's name.
            BaseActivity.analyticsTracker.logProfileView(meet.getUserId(), this, "meets_sent_screen");
        }

    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(position >= 0) {
            // DialogClickHandler code 4 gets the chosen meet and is attached to a confirmation
            // dialog whose message differs from the received screen's.
            Meet meet = (Meet)this.meets.get(position);
            DialogClickHandler handler = new DialogClickHandler(this, 4, meet);
            AppUiUtils.createConfirmDialog(this, this.getString(R.string.app_name), this.getString(R.string.permanently_remove_meet_request_tooltip_message), handler).show();
        }

        // Returning true consumes the long press, so no item click follows.
        return true;
    }
}
