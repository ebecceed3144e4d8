/*
 * Hosts the followers and following lists as two tabs, each a child activity run through a
 * LocalActivityManager, and fetches the follow counts once per creation. onCreate, onPause,
 * onResume, onStop, onDestroy and onSaveInstanceState each forward to that manager. The children's
 * saved state round-trips through the "android:states" bundle key. Two receivers, for
 * new-follower-count and follow-update broadcasts, live from onCreate to onDestroy. If
 * hasNewFollowers is true at destroy time, NewNotificationManager is started with a reset action.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.dratatia.miratia.R;
import com.dratatia.miratia.manager.NewNotificationManager;

import core.ViewPostAction;
import app.core.FollowCountsConsumer;
import app.core.FollowsReceiver;
import app.core.InsetsPaddingListener;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import app.core.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

public class FollowsActivity extends BaseActivity {
    public LocalActivityManager localActivityManager;
    public TabHost tabHost;
    public boolean hasNewFollowers;
    public FollowsReceiver followersCountReceiver;
    public FollowsReceiver followUpdateReceiver;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Cleared on every creation, so the reset in onDestroy only happens if something sets this
        // to true later in this instance's life.
        this.hasNewFollowers = false;
        LocalActivityManager localActivityManager = new LocalActivityManager(this, false);
        this.localActivityManager = localActivityManager;
        // On a first launch bundle is null and the children start without saved state. After
        // recreation, the bundle that onSaveInstanceState wrote is handed back to them.
        Bundle childStates = null;
        if (bundle != null) {
            childStates = bundle.getBundle("android:states");
        }
        // The manager is created and dispatched before the tab host is given it, so child
        // activities launched by the tabs go through a manager that has already been created.
        localActivityManager.dispatchCreate(childStates);
        setContentView(R.layout.follows);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_root), new InsetsPaddingListener(1));
        setupToolbar(getString(R.string.follow));
        // This tag is read before any tab exists, but applied only after both tabs are added,
        // because setCurrentTabByTag can only find tags that have already been added.
        String initialTag = this.tabState.label;
        TabHost foundTabHost = (TabHost) findViewById(android.R.id.tabhost);
        this.tabHost = foundTabHost;
        foundTabHost.setup(this.localActivityManager);
        this.tabHost.setOnTabChangedListener(this);
        TabHost tabHost = this.tabHost;
        // Tab order matters: index 0 hosts FollowersActivity and index 1 hosts FollowingActivity,
        // and these are the two indicators resized below. A restored tag must equal one of these
        // spec tags exactly.
        tabHost.addTab(tabHost.newTabSpec("Private").setIndicator("Private").setContent(new Intent().setClass(this, FollowersActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("Pubic").setIndicator("Pubic").setContent(new Intent().setClass(this, FollowingActivity.class)));
        // This converts 30 dp to pixels. At density 2.0 each indicator is 60 px tall; at 2.625 the
        // product is 78.75, which the int cast truncates to 78.
        int height = (int) (30.0f * getResources().getDisplayMetrics().density);
        this.tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = height;
        this.tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = height;
        if (initialTag != null) {
            this.tabHost.setCurrentTabByTag(initialTag);
        }
        View tabHostView = this.tabHost;
        View view = findViewById(R.id.layout_root);
        // These checks throw at once if either view is null, rather than failing later inside the
        // posted action.
        Intrinsics.checkNotNullParameter(tabHostView, "<this>");
        Intrinsics.checkNotNullParameter(view, "rootView");
        // post queues the action on the view's message queue, so it runs after onCreate returns,
        // not during it.
        tabHostView.post(new ViewPostAction(view, 10, tabHostView));
        // Each receiver is registered only if its field is still null. Both use
        // RECEIVER_NOT_EXPORTED, so other apps' broadcasts are not delivered to them.
        if (this.followersCountReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.dratatia.miratia.newnotificationmanager.action.NEWFOLLOWERCOUNT_UPDATE");
            this.followersCountReceiver = new FollowsReceiver(this, 1);
            ContextCompat.registerReceiver(this, this.followersCountReceiver, intentFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        if (this.followUpdateReceiver == null) {
            IntentFilter updateFilter = new IntentFilter("com.dratatia.miratia.FollowService.action.FOLLOWUPDATE");
            this.followUpdateReceiver = new FollowsReceiver(this, 0);
            ContextCompat.registerReceiver(this, this.followUpdateReceiver, updateFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        loadFollowCounts();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // isFinishing tells the manager whether the children end for good or only for a
        // recreation.
        this.localActivityManager.dispatchDestroy(isFinishing());
        FollowsReceiver countReceiver = this.followersCountReceiver;
        if (countReceiver != null) {
            unregisterReceiver(countReceiver);
            this.followersCountReceiver = null;
        }
        FollowsReceiver updateReceiver = this.followUpdateReceiver;
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            this.followUpdateReceiver = null;
        }
        // The reset service is started only when hasNewFollowers was set during this instance's
        // life; otherwise no reset request is sent.
        if (this.hasNewFollowers) {
            Intent resetFollowCountService = new Intent("com.dratatia.miratia.newnotificationmanager.action.RESETNUMNEWFOLLOWERS", null, this, NewNotificationManager.class);
            startService(resetFollowCountService);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.localActivityManager.dispatchPause(isFinishing());
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.localActivityManager.dispatchResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Bundle states = this.localActivityManager.saveInstanceState();
        // saveInstanceState can return null. The key is then omitted, and the next onCreate passes
        // null to dispatchCreate.
        if (states != null) {
            bundle.putBundle("android:states", states);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.localActivityManager.dispatchStop();
    }

    public final void loadFollowCounts() {
        // The counts are fetched on the io scheduler and delivered on the main thread to
        // FollowCountsConsumer variants 0 and 1, both built with this activity. The observer then
        // joins disposables.
        Observable followCountsSource = this.storeOwner.api.getFollowCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver(new FollowCountsConsumer(this, 0), new FollowCountsConsumer(this, 1), Functions.EMPTY_ACTION);
        followCountsSource.subscribe(observer);
        this.disposables.add(observer);
    }
}
