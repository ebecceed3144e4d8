/*
 * Turns a search broadcast into a search page. It stores the search id on the fragment and in the
 * default shared preferences under LastSearchId. It then switches the fragment to the search page
 * type and has it restore the last search.
 */
package com.dratatia.miratia.ui.bears;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.miratia.api.data.Search;

public final class SearchReceiver extends BroadcastReceiver
{
	public final BearPageFragment fragment;
	
	public SearchReceiver(BearPageFragment fragment)
	{
		this.fragment = fragment;
	}
	
    @Override
    public final void onReceive(Context context, Intent intent) 
    {
    	// A broadcast without SEARCH_ID gives id 0.
    	int id = intent.getIntExtra("SEARCH_ID", 0);
    	fragment.lastSearchId = id;
    	Search search = intent.getParcelableExtra("EXTRA_SEARCH");

    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("LastSearchId", fragment.lastSearchId);
        // apply writes the preference in the background without blocking onReceive.
        editor.apply();
    	
        // The page type is set before restoreLastSearch, so the restore runs with the fragment
        // already marked as a search page.
        fragment.pageType = BearPageFragment.PageType.SEARCH;        
        
        fragment.restoreLastSearch();
    }	
}
