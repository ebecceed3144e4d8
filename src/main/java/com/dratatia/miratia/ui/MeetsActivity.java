/*
 * Hosts the Received and Sent meet request tabs, each an embedded activity run by a
 * LocalActivityManager. This activity forwards create, pause, resume, stop, destroy and saved
 * state to that manager. onCreate also registers two not-exported receivers for new meet counts
 * and meet updates, loads the meet count and cancels the meet notification. onDestroy unregisters
 * the receivers and, while resetNewMeetCount is set, asks NewNotificationManager to reset the new
 * meet count. The settings menu item opens MeetPrefsActivity.
 */
package com.dratatia.miratia.ui;

import androidx.core.content.ContextCompat;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import com.dratatia.miratia.R;
import com.dratatia.miratia.manager.MessagingService;
import com.dratatia.miratia.manager.NewNotificationManager;

import app.core.StoreOwner;
import core.MeetsCallback;
import app.core.MeetsReceiver;
import core.ViewPostAction;
import app.core.LambdaObserver;

public class MeetsActivity extends BaseActivity {
	public LocalActivityManager localActivityManager;
	public MeetsReceiver newMeetCountReceiver;
	public MeetsReceiver meetUpdateReceiver;
	public TabHost	tabHost;
	/**
	 * Set true in onCreate and checked in onDestroy to decide whether the reset service is
	 * started.
	 */
	public boolean	resetNewMeetCount;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		String action = getIntent().getStringExtra("OPEN_NOTIFICATION_EXTRA");
		if (action != null) {
			// When the screen is opened from a notification, the base class initialized flag is
			// set and the open is reported to analytics.
			initialized = true;
			BaseActivity.analyticsTracker.trackNotificationOpen(getIntent().getStringExtra("OPEN_NOTIFICATION_EXTRA"));
		}

		resetNewMeetCount = true;

		localActivityManager = new LocalActivityManager(this, false);
		// Embedded activity states saved under android:states in onSaveInstanceState are passed
		// back here; a fresh start passes null.
		localActivityManager.dispatchCreate(bundle != null ? bundle.getBundle("android:states") : null);

		setContentView(R.layout.meets);

		setupToolbar(getString(R.string.meets));


		// The last selected tab label is read before any tab exists and applied only after both
		// tabs are added, because setCurrentTabByTag needs the tag to be present.
		final String lastTabTag = tabState.label;

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(localActivityManager);
		tabHost.setOnTabChangedListener(this);

		tabHost.addTab(tabHost.newTabSpec("Received").setIndicator("Received").setContent(new Intent().setClass(this, MeetsReceivedActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Sent").setIndicator("Sent").setContent(new Intent().setClass(this, MeetsSentActivity.class)));

		// format our TabWidget
		float scale = getResources().getDisplayMetrics().density;
		// Converts 30 dp to pixels; at density 2.0 each tab indicator is 60 px tall. Children 0
		// and 1 are the two tabs added above.
		int maxHeight = (int) (scale * 30.0f);

		tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = maxHeight;
		tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = maxHeight;

		if (lastTabTag != null) {
			tabHost.setCurrentTabByTag(lastTabTag);
		}

		View root = findViewById(R.id.layout_root);
		tabHost.post(new ViewPostAction(root, 10, tabHost));


		// Both fields are null on creation, so both receivers are registered here. They stay
		// registered until onDestroy, including while the screen is in the background.
		if (newMeetCountReceiver == null) {
			IntentFilter newMeetCount = new IntentFilter("com.dratatia.miratia.newnotificationmanager.action.NEWMEETCOUNT_UPDATE");
			ContextCompat.registerReceiver(this, newMeetCountReceiver = new MeetsReceiver(this, 1), newMeetCount, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
		}

		if (meetUpdateReceiver == null) {
			IntentFilter meetUpdate = new IntentFilter("com.dratatia.miratia.MeetService.action.MEETUPDATE");
			ContextCompat.registerReceiver(this, meetUpdateReceiver = new MeetsReceiver(this, 0), meetUpdate, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
		}

		loadMeets();

		// noinspection ConstantConditions
		showTooltip(5, getString(R.string.most_recent_meet_requests_tooltip_message), "MeetRequest1_Tip1");
		// noinspection ConstantConditions
		showTooltip(10, getString(R.string.new_meet_requests_tooltip_message), "MeetRequest1_Tip2");
		// noinspection ConstantConditions
		showTooltip(15, getString(R.string.long_press_meet_request_tooltip_message), "MeetRequest1_Tip3");

		// clear the meet notification
		NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels by tag and id, so only a notification posted with that same pair is removed.
		notificationManager.cancel(MessagingService.MessageType.MEET.typeText, MessagingService.lastMeetNotificationId);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings_menu, menu);

		return true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// The embedded activities are destroyed after this activity's own teardown, and
		// isFinishing tells them whether the destroy is final.
		localActivityManager.dispatchDestroy(isFinishing());

		if (newMeetCountReceiver != null) {
			unregisterReceiver(newMeetCountReceiver);
			newMeetCountReceiver = null;
		}

		if (meetUpdateReceiver != null) {
			unregisterReceiver(meetUpdateReceiver);
			meetUpdateReceiver = null;
		}


		if (resetNewMeetCount) {
			startService(new Intent("com.dratatia.miratia.newnotificationmanager.action.RESETNUMNEWMEETS", null, this, NewNotificationManager.class));
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem i) {
		int itemId = i.getItemId();

		if (itemId == R.id.settings) {
			onSettingsClick(i.getActionView());
		}
		else {
			return super.onOptionsItemSelected(i);
		}

		return true;
	}

	public void onSettingsClick(View v) {
		Intent intent = new Intent(this, MeetPrefsActivity.class);
		startActivity(intent);
	}

	@Override
	public final void onPause() {
		super.onPause();

		// Each lifecycle call is forwarded to the manager after super, so the tab activities
		// follow this activity's state.
		localActivityManager.dispatchPause(isFinishing());
	}

	@Override
	public final void onResume() {
		super.onResume();

		localActivityManager.dispatchResume();
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);

		// Only a non-null state is stored, under the key that onCreate reads back.
		Bundle state = localActivityManager.saveInstanceState();

		if (state != null) {
			bundle.putBundle("android:states", state);
		}
	}

	@Override
	public final void onStop() {
		super.onStop();

		localActivityManager.dispatchStop();
	}

	public final void loadMeets() {

		final CompositeDisposable subscriptions = disposables;
		final StoreOwner store = storeOwner;
		// The meet count result goes to a MeetsCallback built with 0 and errors go to one built
		// with 1; the subscription is added to the base class disposables.
		Observable call = store.api.meetCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		MeetsCallback successCallback = new MeetsCallback(this, 0);
		MeetsCallback errorCallback = new MeetsCallback(this, 1);
		Action ignoreError = Functions.EMPTY_ACTION;
		LambdaObserver observer = new LambdaObserver(successCallback, errorCallback, ignoreError);
		call.subscribe(observer);
		subscriptions.add(observer);
	}
}
