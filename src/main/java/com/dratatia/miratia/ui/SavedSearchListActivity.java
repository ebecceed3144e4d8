/*
 * Lists the user's saved searches in three sections and lets the user run, edit, delete or add
 * one. Searches load once from the API, and handleSearches splits that single list by type into
 * sections, rebuilding the adapter again after each delete. Running a search does not show results
 * here: it broadcasts the search id under SAVEDSEARCHDIDOCCUR, stores the title and finishes. A
 * receiver registered in onCreate and removed in onDestroy also finishes the activity when a
 * search-complete broadcast arrives. Running a user's own saved search requires the supporter flag
 * in preferences; otherwise an upgrade dialog appears.
 */
package com.dratatia.miratia.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.github.droidfu.activities.BetterActivityHelper;
import com.miratia.api.data.Search;
import com.dratatia.miratia.R;
import com.dratatia.miratia.adaptor.SavedSearchAdaptor;
import com.dratatia.miratia.adaptor.SectionedAdaptor;
import com.dratatia.miratia.ui.subscriptions.SubscriptionsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SavedSearchListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
                                                                     AdapterView.OnItemLongClickListener {
	
	/**
	 * Broadcast action sent with a SEARCH_ID extra whenever a search is chosen to run.
	 */
	public static final String SAVEDSEARCHDIDOCCUR = "com.dratatia.miratia.SavedSearch.action.SAVEDSEARCHDIDOCCUR";
    public static final String EXTRA_SEARCH = "EXTRA_SEARCH";

	private SectionedAdaptor mSectionedAdaptor;
	
	protected List<Search> mSearches;
    /**
     * Non-null exactly while the receiver is registered, so it doubles as the registration flag.
     */
    private SearchCompleteReceiver mSearchCompleteReceiver;

    private void registerBroadcastReceivers() {
        // Register the Search Complete Broadcast Receiver
        if (mSearchCompleteReceiver == null) {
            IntentFilter likeFilter = new IntentFilter("com.dratatia.miratia.search.action.SEARCH_COMPLETE");	
            mSearchCompleteReceiver = new SearchCompleteReceiver();   
            registerReceiver(mSearchCompleteReceiver, likeFilter);
        }
    }

    private void unregisterBroadcastReceivers() {
        // Unregister Search Complete Receiver
        if (mSearchCompleteReceiver != null) {
            unregisterReceiver(mSearchCompleteReceiver);
            mSearchCompleteReceiver = null;
        }	
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.saved_searches);

        Button addSearch = (Button)findViewById(R.id.addSearch_button);
    	Drawable background = addSearch.getBackground();
		// Multiplies the button's background by a fixed ARGB color filter.
		background.setColorFilter(0xffce5c00, PorterDuff.Mode.MULTIPLY);	
        
        registerBroadcastReceivers();	        
        loadSearches();               
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
        unregisterBroadcastReceivers();
	}
	
	public void loadSearches() {
        disposables.add(
                mApiRepository.getSearchList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(searches -> {
                            // Replaces the whole list; no paging or merging happens here.
                            mSearches = searches.getSearches();
                            handleSearches();
                            hideLoadingView();
                        }, e -> {
                            onLoadError(e);
                            hideLoadingView();
                        }));

	}
	
	private void handleSearches() {
		final ListView list = (ListView)findViewById(android.R.id.list);
		
        View empty = findViewById(android.R.id.empty);
        // The empty view appears when the adapter has no rows.
        list.setEmptyView(empty);
				
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);

		// A new adapter is built on every call so the sections reflect the current mSearches; the
		// order of addSection calls sets the display order.
		mSectionedAdaptor = new SectionedAdaptor(this);
		// The three filters are independent, so a search flagged as both a user search and a
		// suggested search appears in both sections.
		mSectionedAdaptor.addSection("My Searches", new SavedSearchAdaptor(this, getUserSearches()));
		mSectionedAdaptor.addSection("Suggested Searches", new SavedSearchAdaptor(this, getSuggestedSearches()));
		mSectionedAdaptor.addSection("Popular Locations", new SavedSearchAdaptor(this, getLocationSearches()));

		list.setAdapter(mSectionedAdaptor);

        View root = findViewById(R.id.layout_root);
		// The root is made visible only once the list has been filled.
		root.setVisibility(View.VISIBLE);
	}

	private ArrayList<Search> getUserSearches() {
		ArrayList<Search> userSearches = new ArrayList<Search>();

		// A null list yields an empty section instead of failing.
		if (mSearches != null) {
			for (Search s : mSearches) {						
				if (s.isUserSearch()) {
					userSearches.add(s);
				}
			}
		}

		return userSearches;
	}

	private ArrayList<Search> getSuggestedSearches() {
		ArrayList<Search> suggestedSearches = new ArrayList<Search>();

		if (mSearches != null) {
			for (Search s : mSearches) {						
				if (s.isSuggestedSearch()) {
					suggestedSearches.add(s);
				}
			}
		}

		return suggestedSearches;
	}

	private ArrayList<Search> getLocationSearches() {
		ArrayList<Search> locationSearches = new ArrayList<Search>();

		if (mSearches != null) {
			for (Search s : mSearches) {						
				if (s.isLocationSearch()) {
					locationSearches.add(s);
				}
			}
		}

		return locationSearches;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		Search search = (Search)mSectionedAdaptor.getItem(position);
			
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SavedSearchListActivity.this);
		
		// Only the user's own searches are gated; suggested and location searches run for anyone.
		if (search.isUserSearch()) {
			
			boolean isSupporter = prefs.getBoolean("IsSupporter", false);
			if (isSupporter) {
				// Only the id is broadcast; whichever receiver handles this action runs the
				// search.
				Intent i = new Intent(SAVEDSEARCHDIDOCCUR);
				i.putExtra("SEARCH_ID", search.getSearchId());
	        	sendBroadcast(i);

				// The title is saved under LastSearchName before finishing.
				prefs.edit().putString("LastSearchName", search.getTitle()).apply();

				finish();
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(SavedSearchListActivity.this);
				builder.setTitle("MiraTia");
				builder.setMessage("You must have a MiraTia PRO membership to access your saved searches.");
				// Upgrade opens subscriptions and leaves this list open underneath.
				builder.setPositiveButton("Upgrade", (di, which) -> {
                    Intent i = new Intent(SavedSearchListActivity.this, SubscriptionsActivity.class);
                    startActivity(i);

                    di.dismiss();
                });
				builder.setNegativeButton("Cancel", (di, which) -> di.dismiss());
				
				AlertDialog alert = builder.create();
				alert.show();				
			}
		}
		else {
			Intent i = new Intent(SAVEDSEARCHDIDOCCUR);
			i.putExtra("SEARCH_ID", search.getSearchId());
        	sendBroadcast(i);

			prefs.edit().putString("LastSearchName", search.getTitle()).apply();
			finish();
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> l, View v, int position, long id) {		
		// The method always returns true, so the long press is consumed and does not also trigger
		// onItemClick.
		final Search search = (Search)mSectionedAdaptor.getItem(position);
			
		// Only the user's own searches can be deleted; long presses on other rows do nothing.
		if (search.isUserSearch()) {
			final int searchId = search.getSearchId();
				
			BetterActivityHelper.newYesNoDialog(this, "MiraTia",
					"Are you sure you want to delete this search?", (di, which) -> {

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            disposables.add(
                                    mApiRepository.deleteUserSearch(searchId)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(status -> {
                                                // Only an "OK" status, in any letter case, removes
                                                // the search locally; any other status is shown to
                                                // the user instead.
                                                if ("OK".equalsIgnoreCase(status.getStatus())) {
                                                    // The local copy is updated and the sections are
                                                    // rebuilt without reloading from the server.
                                                    mSearches.remove(search);
                                                    handleSearches();

                                                    // Remove the last search ID from preferences if it's this one
                                                    SharedPreferences prefs =
                                                            PreferenceManager.getDefaultSharedPreferences(
                                                                    SavedSearchListActivity.this);

                                                    // contains is checked first because getInt falls
                                                    // back to 0; without it, deleting a search with id 0
                                                    // would match a key that was never stored.
                                                    if (prefs.contains("LastSearchId") &&
                                                            prefs.getInt("LastSearchId",
                                                                    0) == searchId) {
                                                        // Remove preferences
                                                        SharedPreferences.Editor editor = prefs.edit();
                                                        editor.remove("LastSearchId");
                                                        editor.apply();
                                                    }
                                                } else {
                                                    showResultMessage(status, null);
                                                }
                                            }, e -> {
                                                onLoadError(e);
                                                hideLoadingView();
                                            }));

                        }
                    }).show();
		}

		return true;
	}

    public void onEditClick(View v) {
        // Expects the clicked view's tag to hold the Search for that row.
        final Search search = (Search)v.getTag();

        showLoadingView();
        // The editor opens only after the detail request succeeds, and only the id is passed to
        // it; on error it shows the load error instead.
        disposables.add(
                mApiRepository.getUserSearch(search.getSearchId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(searchDetail -> {
                            hideLoadingView();
                            Intent i = new Intent(SavedSearchListActivity.this, UserSearchActivity.class);
                            i.putExtra("SEARCH_ID", search.getSearchId());
                            startActivity(i);
                        }, e -> {
                            onLoadError(e);
                            hideLoadingView();
                        }));
    }

	public void onAddSearchClick(View v) {
        // Opens the editor with no SEARCH_ID extra, unlike the edit path.
        Intent i = new Intent(SavedSearchListActivity.this, UserSearchActivity.class);
        startActivity(i);
    }

    public class SearchCompleteReceiver extends BroadcastReceiver {

        /**
         * Any search-complete broadcast closes this list, whichever search produced it.
         */
        public void onReceive(Context context, Intent intent) {
            // Finish the activity since a search was completed
            SavedSearchListActivity.this.finish();
        }
    }
}
