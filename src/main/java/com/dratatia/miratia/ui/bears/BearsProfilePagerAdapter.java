/*
 * Supplies BearsProfileActivity's pager with one BearPageFragment per user in users. Each page
 * gets the user as a Parcelable and the activity's current page type in its arguments. Users are
 * added one at a time through addProfile, which keeps getItemCount and the pager in step. Each
 * created fragment is also recorded in fragmentCache by position.
 */
package com.dratatia.miratia.ui.bears;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class BearsProfilePagerAdapter extends FragmentStateAdapter
{		
	public final BearsProfileActivity activity;
	public final ArrayList users;
	public final HashMap fragmentCache;

	/**
	 * fa is the host handed to FragmentStateAdapter, while activity supplies the page type for
	 * each page.
	 */
	public BearsProfilePagerAdapter(BearsProfileActivity activity, BearsProfileActivity fa) 
	{
		super(fa);
		this.activity = activity;
		this.users = new ArrayList();
		this.fragmentCache = new HashMap();
	}
	
	@Override
	public final Fragment createFragment(int location)
	{
		Fragment fragment = new app.core.BearPageFragment();

		Bundle bundle = new Bundle();
		// Every entry in users must be Parcelable, or this cast throws when the page is created.
		bundle.putParcelable("user", (Parcelable) users.get(location));
		bundle.putSerializable("pageType", activity.getPageType());
		fragment.setArguments(bundle);
		// A page created again at the same position replaces the earlier cache entry.
		fragmentCache.put(Integer.valueOf(location), fragment);

		return fragment;
   }
   
   @Override
   public final int getItemCount() 
   {
	   return users.size();
   }

   /**
    * Appends one user's page; the pager is told so the page count follows users.
    */
   public final void addProfile(Object user)
   {
	   users.add(user);
	   // For example, after adding a third user the size is 3, so position 2 is reported as
	   // inserted.
	   notifyItemInserted(users.size() - 1);
   }
}
