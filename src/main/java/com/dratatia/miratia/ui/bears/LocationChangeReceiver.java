/*
 * On each location broadcast, reloads the fragment's user list from the stored location. This
 * happens only when the fragment is not the search page, has no pending job, is resumed, and the
 * position is new or has moved.
 */
package com.dratatia.miratia.ui.bears;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.LocationPrefs;

public final class LocationChangeReceiver extends BroadcastReceiver
{
	public final BearPageFragment fragment;
	
	public LocationChangeReceiver(BearPageFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) 
	{
		// Search pages, fragments with a load already running, and fragments not in the foreground
		// are skipped.
		if (fragment.pageType != BearPageFragment.PageType.SEARCH && fragment.pendingJob == null && fragment.isResumed())
		{		
			double latitude = LocationPrefs.getInstance().getLatitude();
			double longitude = LocationPrefs.getInstance().getLongitude();
			
			// refresh only when there is no previous position or it moved noticeably
			if (fragment.lastLatitude == null || fragment.lastLongitude == null || Math.abs(latitude - fragment.lastLatitude) > .0005 || Math.abs(longitude - fragment.lastLongitude) > .0005)				
			{
				fragment.loadBears(latitude, longitude, false, true);
				// The load time is recorded after loadBears is called.
				fragment.lastLoadTime = System.currentTimeMillis();
			}		
		}
	}
}
