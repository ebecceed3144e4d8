/*
 * Shows a grid of users who are currently online; tapping a user opens their profile and a long
 * press opens a chat. loadBears fetches the list on the io scheduler, and handleUsers rebuilds the
 * grid's adaptor on the main thread. A swipe or the refresh menu item reloads the grid.
 * mShowLoading chooses the full loading view (on create and on menu refresh) or the swipe spinner
 * alone (on swipe refresh).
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
import com.miratia.api.data.User;
import com.dratatia.miratia.R;
import com.dratatia.miratia.adaptor.BearsAdaptor;
import com.dratatia.miratia.ui.user.UserActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BearsOnlineActivity extends BaseActivity
		implements AdapterView.OnItemClickListener,
            AdapterView.OnItemLongClickListener  {
	public static final int ACTIVITY_REFRESH = 1;

	/**
	 * True until a swipe refresh clears it; the refresh menu item sets it again before reloading.
	 */
	private boolean mShowLoading;
	private GridView mGridView;
    private BearsAdaptor mAdaptor;

	private SwipeRefreshLayout mSwipe;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.bears_online);
		mShowLoading = true;

		mSwipe = findViewById(R.id.swipe_view);
		mSwipe.setOnRefreshListener(() -> refreshGrid());
        mGridView = (GridView) findViewById(R.id.bears_online_gridview);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);
		registerForContextMenu(findViewById(R.id.layout_root));

        loadBears();
	}

	private void refreshGrid() {
		mShowLoading = false;
		loadBears();
	}

	/**
	 * The loading view appears only when mShowLoading is set. On error the swipe spinner is
	 * stopped and the loading view hidden, so neither indicator is left running.
	 */
	public void loadBears() {
	    if (mShowLoading) {
	        showLoadingView();
        }

		disposables.add(mApiRepository.getOnlineUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(users -> handleUsers(users.getUsers()), error -> {
                    mSwipe.setRefreshing(false);
                    onLoadError(error);
	                hideLoadingView();
                }));
    }

    /**
     * A null list keeps the old grid and shows the network error. Otherwise a new adaptor replaces
     * the old one, and the empty view covers a list with zero users.
     */
    private void handleUsers(List<User> users) {
        hideLoadingView();

	    if (users != null) {
            mSwipe.setRefreshing(false);
            mAdaptor = new BearsAdaptor(this, users, true, getString(R.string.upgrade_to_pro_bears_msg));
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
        inflater.inflate(R.menu.bear_menu, menu);

        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    if (item.getItemId()==R.id.menu_refresh) {
            mShowLoading = true;
	        loadBears();

	        return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
	}

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Opens a chat with the user at this grid position. Returning true consumes the press, so
        // the click handler does not also open the profile.
        User user = (User)mAdaptor.getItem(position);

        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("EXTRA_WITHID", user.getUserId());
        intent.putExtra("EXTRA_NAME", user.getName());
        startActivity(intent);

        return true;
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Opens the profile with id, thumbnail and name, then logs a profile view with the online
        // screen as its source.
        User user = (User)mAdaptor.getItem(position);

        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("EXTRA_USER_ID",  user.getUserId());
        intent.putExtra("EXTRA_THUMBNAIL", user.getThumbnail());
        intent.putExtra("EXTRA_NAME",  user.getName());

        startActivity(intent);

        analyticsTracker.logProfileView(user.getUserId(), this, "online_screen");
	}

	@Override
	public void onResume() {
		super.onResume();
        BetterActivityHelper.showRateDialog(this);
	}
}
