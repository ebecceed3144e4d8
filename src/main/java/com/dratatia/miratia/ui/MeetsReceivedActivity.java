/*
 * Shows the meets other users sent to this account as a swipe-refreshable, paged list, and reacts
 * to broadcast updates. loadMeets picks a timestamp cursor and fetches a page from storeOwner.api
 * on an io thread. It hands the result, on the main thread, to MeetsReceivedCallback, whose codes
 * select what runs for results, errors and pull-to-refresh. The paging state sits in public fields
 * (meets, listShown, loading, hasMorePages, footerView) that helpers given this activity can read
 * or set. onCreate wires the listeners and registers both broadcast receivers before the first
 * load, and onDestroy unregisters them.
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
import app.core.MeetsReceivedCallback;
import app.core.MeetsReceiver;
import io.reactivex.Observable;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.user.UserActivity;

import java.util.List;
import io.reactivex.internal.functions.Functions;
import app.core.AppUiUtils;

@SuppressLint({"InflateParams"})
public class MeetsReceivedActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener {
    public static final int INITIAL_OFFSET = 0;
    // onItemClick reads this adapter's meets list for both the bounds check and the lookup, so the
    // adapter must be set before a row can be tapped.
    public MeetListAdapter adapter;
    // Boxed, and loadMeets unboxes it, so it must be non-null before any load; onCreate sets it to
    // false first.
    public Boolean listShown;
    public View footerView;
    public SwipeRefreshLayout swipeRefresh;
    public ListView listView;
    // Raw list of Meet; null means nothing has loaded yet, and that is the only case in which
    // loadMeets shows the loading view.
    public List meets;
    // Both receivers are kept so onDestroy can unregister the same instances; null means not
    // registered.
    public MeetsReceiver meetCountReceiver;
    public MeetsReceiver meetUpdateReceiver;
    public boolean loaded;
    public boolean loading;
    public boolean hasMorePages;

    // Picks the paging cursor and starts a fetch. Only when listShown is set and meets is non-empty
    // does it ask for meets older than the last loaded one's timestamp; otherwise since is 0,
    // meaning a load from the start.
    public final void loadMeets() {
        long since; // stays 0 unless older meets are appended below
        if (this.listShown && this.meets != null) {
            int size = this.meets.size();
            if (size > 0) { // continue from the last loaded meet
                // With three meets loaded, the one at index 2 supplies since; its timestamp is
                // widened to long.
                since = (long) ((Meet) this.meets.get(size - 1)).getTimestamp();
            } else {
                since = 0;
            }
        } else {
            since = 0;
        }
        this.loading = true;
        // A refresh or a next-page load keeps the current list on screen instead of showing the
        // loading view.
        if (this.meets == null) {
            showLoadingView();
        }

        // subscribeOn moves the network call off the main thread, and observeOn brings results
        // back to it so the callbacks can touch views.
        Observable request = storeOwner.api.getReceivedMeets(since)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Codes 3 and 4 pick which MeetsReceivedCallback branch runs; the last argument is the
        // no-op Functions.EMPTY_ACTION.
        LambdaObserver observer = new LambdaObserver(new MeetsReceivedCallback(this, 3),
                new MeetsReceivedCallback(this, 4),
                Functions.EMPTY_ACTION);
        request.subscribe(observer);
        // Adding the observer to disposables lets it be disposed together with the activity's
        // other subscriptions.
        disposables.add(observer);
    }

    // Clearing listShown before loading makes loadMeets use since = 0, and the old footer is dropped
    // so a stale one is not left on the list.
    public final void reloadMeets() {
        this.listShown = false;
        View footer = this.footerView;
        if (footer != null) {
            this.listView.removeFooterView(footer);
        }
        this.footerView = null;
        this.loadMeets();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.meets_received);
        this.loading = false;
        this.hasMorePages = false;
        this.listShown = false;
        this.loaded = false;
        this.swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.swipe_view);
        // Pull-to-refresh goes through MeetsReceivedCallback code 0.
        this.swipeRefresh.setOnRefreshListener(new MeetsReceivedCallback(this, 0));
        this.listView = (ListView) this.findViewById(R.id.meets_received_list);
        this.listView.setOnScrollListener(new PaginationScrollListener(5, this));
        this.listView.setOnItemClickListener(this);
        this.listView.setOnItemLongClickListener(this);
        // The null checks keep a receiver from being registered a second time.
        if (this.meetCountReceiver == null) {
            IntentFilter filter = new IntentFilter("com.dratatia.miratia.newnotificationmanager.action.NEWMEETCOUNT_UPDATE");
            MeetsReceiver receiver = new MeetsReceiver(this, 1);
            this.meetCountReceiver = receiver;
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
            ContextCompat.registerReceiver(this, receiver, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        if (this.meetUpdateReceiver == null) {
            IntentFilter filter = new IntentFilter("com.dratatia.miratia.MeetService.action.MEETUPDATE");
            MeetsReceiver receiver = new MeetsReceiver(this, 0);
            this.meetUpdateReceiver = receiver;
            ContextCompat.registerReceiver(this, receiver, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // listShown is false at this point, so the first load asks with since = 0.
        this.loadMeets();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MeetsReceiver receiver = this.meetCountReceiver;
        // Each receiver is unregistered once and its field cleared; unregistering a receiver that
        // is not registered would throw IllegalArgumentException.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            this.meetCountReceiver = null;
        }

        receiver = this.meetUpdateReceiver;
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            this.meetUpdateReceiver = null;
        }

    }

    public void onHeaderClick(View view) {
        // Opens the safety page, built from the configured base URL plus "/safety/", in whatever
        // app handles the VIEW action.
        this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(settingsManager.getBaseUrl().concat("/safety/"))));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The "more" footer row (position == item count) is skipped.
        if (position >= 0 && position < this.adapter.meets.size()) {
            Meet meet = (Meet) this.adapter.meets.get(position);
            // A meet with user id 0 leads to the subscriptions screen and skips the profile and
            // the analytics call.
            if (meet.getUserId() == 0) {
                this.startActivity(AppUiUtils.createSubscriptionsIntent(this));
                return;
            }

            String name = meet.getName();
            // A null name or thumbnail becomes an empty string, and empty values are left off the
            // intent rather than sent as "".
            String thumbnail = "";
            if (name == null) { // avoids NPE
                name = "";
            }

            String rawThumbnail = meet.getThumbnail();
            if (rawThumbnail != null) {
                thumbnail = rawThumbnail;
            }

            int userId = meet.getUserId();

            Intent intent = new Intent(this, UserActivity.class);
            if (userId != 0) {
                intent.putExtra("EXTRA_USER_ID", userId);
            }

            if (thumbnail.length() > 0) {
                intent.putExtra("EXTRA_THUMBNAIL", thumbnail);
            }

            if (thumbnail.length() > 0) {
                intent.putExtra("EXTRA_THUMBNAIL", thumbnail);
            }

            if (name.length() > 0) {
                intent.putExtra("EXTRA_NAME", name);
            }

            this.startActivity(intent);
            // The profile view is logged with this screen's name after the profile activity is
            // started.
            BaseActivity.analyticsTracker.logProfileView(meet.getUserId(), this, "meets_received_screen");
        }

    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0) {
            // The meet is read from this.meets; DialogClickHandler code 3 gets that meet and is
            // attached to the confirmation dialog.
            Meet meet = (Meet) this.meets.get(position);
            DialogClickHandler handler = new DialogClickHandler(this, 3, meet);
            AppUiUtils.createConfirmDialog(this, this.getString(R.string.app_name), this.getString(R.string.permanently_remove_meet_request_confirmation_message), handler).show();
        }

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
