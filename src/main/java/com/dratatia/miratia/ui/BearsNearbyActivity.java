/*
 * Shows a grid of users near a location; tapping a user opens their profile and a long press opens
 * a chat. loadBears() works out the coordinates from the launching intent's extras, falling back
 * to SharedCurrentLocation. The private overload then fetches nearby users off the main thread,
 * and handleUsers rebuilds the grid's adaptor on the main thread. mShowLoading decides whether the
 * full loading view appears: it is set on create and on menu refresh, and a swipe refresh clears
 * it because its own spinner is shown instead. A city chosen in LocationsActivity comes back
 * through onActivityResult and reloads the grid for that city's coordinates.
 */
package com.dratatia.miratia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.droidfu.activities.BetterActivityHelper;
import com.miratia.api.data.Location;
import com.miratia.api.data.User;
import com.dratatia.miratia.R;
import com.dratatia.miratia.adaptor.BearsAdaptor;
import com.dratatia.miratia.singleton.SharedCurrentLocation;
import com.dratatia.miratia.ui.user.UserActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BearsNearbyActivity extends BaseActivity
		implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener  {
	/**
	 * Optional intent extras holding the coordinates; each one is looked up separately, so either
	 * may be missing.
	 */
	private static final String EXTRA_LATITUDE  = "EXTRA_LATITUDE";
	private static final String EXTRA_LONGITUDE  = "EXTRA_LONGITUDE";

	public static final int ACTIVITY_REFRESH = 1;

    private BearsAdaptor mAdaptor;
	private GridView mGridView;
	/**
	 * Keeps its last value between loads, so after a swipe refresh a city search also loads
	 * without the loading view until the refresh menu item sets it again.
	 */
	private boolean mShowLoading;

	private SwipeRefreshLayout mSwipe;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.bears_nearby);
		mShowLoading = true;

		mSwipe = findViewById(R.id.swipe_view);
		mSwipe.setOnRefreshListener(() -> refreshGrid());

		mGridView = (GridView) findViewById(R.id.bears_nearby_gridview);
		mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);
		registerForContextMenu(findViewById(R.id.bears_nearby_gridview));

        loadBears();

        showTooltip(5, "If you would like to search for users in a different location, " +
                "click the menu button on your Android device choose \"Search by City\".", "Nearby_Tip1");
	}

	/**
	 * Reload started by a swipe; the loading view is held back because the SwipeRefreshLayout
	 * already shows its own spinner.
	 */
	private void refreshGrid() {
		mShowLoading = false;

		loadBears();
	}

	/**
	 * Each coordinate comes from its extra when present, otherwise from the shared current
	 * location. For example, an intent carrying only EXTRA_LATITUDE 51.5 gives latitude 51.5 with
	 * the shared longitude. Because the intent is read again on every call, a refresh after a city
	 * search goes back to the launch location.
	 */
	public void loadBears() {
		Bundle extras = getIntent().getExtras();
		double latitude = (extras != null && extras.containsKey(EXTRA_LATITUDE)) ? extras.getDouble(EXTRA_LATITUDE) : SharedCurrentLocation.getInstance().getLatitude();
		double longitude = (extras != null && extras.containsKey(EXTRA_LONGITUDE)) ? extras.getDouble(EXTRA_LONGITUDE) : SharedCurrentLocation.getInstance().getLongitude();

		loadBears(latitude, longitude);
	}

	/**
	 * The request runs on the io scheduler and results arrive on the main thread, where views may
	 * be changed; the subscription is kept in disposables. On error the swipe spinner is stopped
	 * and the loading view is hidden.
	 */
	private void loadBears(double latitude, double longitude) {
	    if (mShowLoading) {
	        showLoadingView();
        }

	    disposables.add(
                mApiRepository.getNearbyUsers(latitude, longitude)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(users -> handleUsers(users.getUsers()), error -> {
                            mSwipe.setRefreshing(false);
                            onLoadError(error);
	                        hideLoadingView();
                        })
        );
    }

    /**
     * A non-null list replaces the adaptor outright rather than updating the old one; a null list
     * leaves the current grid as it is and shows the network error.
     */
    private void handleUsers(List<User> users) {
	    hideLoadingView();

	    if (users != null) {
            mSwipe.setRefreshing(false);
            mAdaptor = new BearsAdaptor(this, users, true, getString(R.string.upgrade_to_pro_bears_msg));
            // With this empty view, a result with zero users shows android.R.id.empty instead of a
            // blank grid.
            mGridView.setEmptyView(findViewById(android.R.id.empty));
            mGridView.setAdapter(mAdaptor);
        } else {
            showNetworkError();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.bear_nearby_menu, menu);

        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    if (item.getItemId()==R.id.menu_refresh) {
            mShowLoading = true;
	        loadBears();
	        return true;
        } else if (item.getItemId() == R.id.menu_search) {
            showSearch();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
	}

	public void showSearch() {
        Intent intent = new Intent(this, LocationsActivity.class);
        // As a child, the search is started from the parent activity and the result code 100 goes
        // to the parent; otherwise it is started from this screen.
        if (isChild()) {
            getParent().startActivityForResult(intent, 100);
        } else {
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city picked in the search that this screen started itself (not hosted as a child).
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadLocation((Location) data.getParcelableExtra("com.dratatia.miratia.location.EXTRA_LOCATION"));
        }
    }

    /**
     * Loads for the given coordinates without changing the intent, so a later refresh returns to
     * the extras or the shared location.
     */
    public void loadLocation(Location location) {
	    loadBears(location.getLatitude(), location.getLongitude());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the adaptor built in handleUsers, which is the same one backing the
        // grid. Returning true consumes the press, so onItemClick does not also fire.
        User user = (User)mAdaptor.getItem(position);

        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("EXTRA_WITHID", user.getUserId());
        intent.putExtra("EXTRA_NAME", user.getName());
        startActivity(intent);

        return true;
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Opens the profile with id, thumbnail and name, then logs a profile view with the nearby
        // screen as its source.
        User user = (User)mAdaptor.getItem(position);

        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("EXTRA_USER_ID", user.getUserId());
        intent.putExtra("EXTRA_THUMBNAIL", user.getThumbnail());
        intent.putExtra("EXTRA_NAME", user.getName());

        startActivity(intent);

        analyticsTracker.logProfileView(user.getUserId(), this, "nearby_screen");
	}

	@Override
	public void onResume() {
		super.onResume();
        // Called on every resume, not only on the first start.
        BetterActivityHelper.showRateDialog(this);
	}

    @Override
    public void onBackPressed() {
        // When this activity runs as a child, back is forwarded to the parent so the host activity
        // handles it.
        if (isChild()) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
