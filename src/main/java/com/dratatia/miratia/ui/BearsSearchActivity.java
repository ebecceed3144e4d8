/*
 * Shows, in a three-column grid, the users matched by the last saved search, whose id and name are
 * kept in default shared preferences under "LastSearchId" and "LastSearchName". Without a saved id
 * it opens SavedSearchesActivity instead. loadSearch requests the users through the API on the IO
 * scheduler and hands results and errors to SearchListener on the main thread with 0 and 1, and
 * showResults puts a list into the adapter. Two broadcast receivers are registered in onCreate and
 * unregistered in onDestroy. The refresh menu item reruns loadSearch; pull-to-refresh goes to
 * SearchListener with 2.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.R;
import com.dratatia.miratia.util.views.EmptyRecyclerView;

import java.util.List;

import app.core.LambdaObserver;
import app.core.ScreenTrackingKt;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import app.core.LocationPrefs;
import io.reactivex.Observable;
import app.core.SearchListener;
import app.core.SearchReceiver;
import app.core.BearsAdapter;

public class BearsSearchActivity extends BaseActivity {

public static final int DEFAULT_VALUE = 0;

public BearsSearchActivity() {
}

/**
 * Reads prefs and swipeRefresh, so both must be set first; onCreate assigns them before its own
 * call. A lastSearchId of 0 means no search has been chosen.
 */
public final void loadSearch() {
  if (this.lastSearchId != 0) {
    TextView searchName = (TextView) findViewById(R.id.bears_search_text);
    // Without a saved name the text view keeps whatever it showed before.
    if (this.prefs.contains("LastSearchName")) {
      String lastSearchName = this.prefs.getString("LastSearchName", "");
      searchName.setText(lastSearchName);
    }
    // The loading view is shown only when a refresh was requested; onCreate and the refresh menu
    // item set the flag and nothing here resets it.
    if (this.refreshRequested) {
      showLoadingView();
    }
    // The search is centred on the location held in LocationPrefs.
    final double latitude = LocationPrefs.getInstance().getLatitude();
    final double longitude = LocationPrefs.getInstance().getLongitude();

    CompositeDisposable disposables = this.disposables;
    Observable observable = this.storeOwner.api.getSearchUsers(this.lastSearchId, latitude, longitude);
    observable =
        observable
            .subscribeOn(Schedulers.io())       // Perform action on io thread
            .observeOn(AndroidSchedulers.mainThread()); // Listen on main thread
    SearchListener consumer = new SearchListener(this, 0);
    SearchListener errorConsumer = new SearchListener(this, 1);
    Action errorHandler = Functions.EMPTY_ACTION;
    LambdaObserver lambdaObserver = new LambdaObserver(consumer, errorConsumer, errorHandler);
    observable.subscribe(lambdaObserver);
    disposables.add(lambdaObserver);

  } else {
    // With no search to run, the pull-to-refresh spinner is stopped so it does not keep turning.
    this.swipeRefresh.setRefreshing(false);
  }
}

/**
 * Views and the adapter are set up before any loadSearch call, since loadSearch and showResults
 * use swipeRefresh and adapter. The adapter gets SearchListener with 3 and the upgrade message.
 */
@Override
public final void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.bears_search);
  this.refreshRequested = true;
  this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
  this.swipeRefresh.setOnRefreshListener(new SearchListener(this, 2));
  this.adapter = new BearsAdapter(this, new SearchListener(this, 3), getString(R.string.upgrade_to_pro_bears_msg));
  EmptyRecyclerView gridView = (EmptyRecyclerView) findViewById(R.id.bears_search_gridview);
  gridView.setLayoutManager(new GridLayoutManager(this, 3));
  gridView.setEmptyView(findViewById(android.R.id.empty));
  gridView.setAdapter(this.adapter);
  registerForContextMenu(findViewById(R.id.bears_search_gridview));

  // The null checks keep each receiver from being registered twice; RECEIVER_NOT_EXPORTED keeps
  // broadcasts from other apps from reaching them.
  if (this.savedSearchReceiver == null) {
    IntentFilter filter = new IntentFilter("com.dratatia.miratia.SavedSearch.action.SAVEDSEARCHDIDOCCUR");
    this.savedSearchReceiver = new SearchReceiver(this, 0);
    ContextCompat.registerReceiver(this, this.savedSearchReceiver, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  if (this.searchResultsReceiver == null) {
    IntentFilter filter = new IntentFilter("com.dratatia.miratia.search.action.SEARCH_RESULTS");
    this.searchResultsReceiver = new SearchReceiver(this, 1);
    ContextCompat.registerReceiver(this, this.searchResultsReceiver, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
  // Without a saved id, lastSearchId stays 0 and SavedSearchesActivity is started on top of this
  // one, which is not finished.
  if (this.prefs.contains("LastSearchId")) {
    this.lastSearchId = this.prefs.getInt("LastSearchId", 0);
    this.loadSearch();
  } else {
    Intent savedSearchesIntent = new Intent(this, SavedSearchesActivity.class);
    this.startActivity(savedSearchesIntent);
  }
}

@Override
public final boolean onCreateOptionsMenu(Menu menu) {
  super.onCreateOptionsMenu(menu);
  MenuInflater menuInflater = this.getMenuInflater();
  menuInflater.inflate(R.menu.bear_menu, menu);
  return true;
}

@Override
public final void onDestroy() {
  super.onDestroy();
  // Each receiver is unregistered and cleared only if onCreate registered it, mirroring the null
  // checks there.
  if (this.savedSearchReceiver != null) {
    this.unregisterReceiver(this.savedSearchReceiver);
    this.savedSearchReceiver = null;
  }

  if (this.searchResultsReceiver != null) {
    this.unregisterReceiver(this.searchResultsReceiver);
    this.searchResultsReceiver = null;
  }

}

@Override
public final boolean onOptionsItemSelected(MenuItem item) {
  if (item.getItemId() == R.id.menu_refresh) {
    // Setting the flag makes loadSearch show the loading view for this manual refresh.
    this.refreshRequested = true;
    this.loadSearch();
    return true;
  }
  return super.onOptionsItemSelected(item);
}

@Override
public final void onResume() {
  super.onResume();
  ScreenTrackingKt.trackScreenResume(this);
}

/**
 * selectView is not read; the saved searches list opens over this screen.
 */
public void onSearchSelectClick(View selectView) {
  Intent intent = new Intent(this, SavedSearchesActivity.class);
  this.startActivity(intent);
}

/**
 * Last non-null list shown; stays null until the first result arrives.
 */
public List users;
public boolean refreshRequested;
public int lastSearchId;
public SearchReceiver savedSearchReceiver;
public SearchReceiver searchResultsReceiver;
public BearsAdapter adapter;
public SwipeRefreshLayout swipeRefresh;

public SharedPreferences prefs;

/**
 * A null list counts as a network error: the previous users and adapter rows stay, and the swipe
 * spinner is not stopped on that path. The toast then checks the kept list, so a null result after
 * an earlier empty one shows both the error and the no-match toast again.
 */
public final void showResults(List users) {
  hideLoadingView();
  if (users != null) {
    this.users = users;
    this.swipeRefresh.setRefreshing(false);
    this.adapter.items.clear();
    this.adapter.items.addAll(this.users);
    this.adapter.notifyDataSetChanged();
  } else {
    showNetworkError();
  }

  if (this.users != null) {
    int numResults = this.users.size();
    if (numResults == 0) {
      Toast toast =
          Toast.makeText(this, R.string.no_users_match_this_search, Toast.LENGTH_LONG);
      toast.show();
    }
  }
}
}
