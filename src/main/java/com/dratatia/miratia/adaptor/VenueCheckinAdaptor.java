/*
 * Supplies venue check-in rows to an Android list view. The constructor captures a layout inflater
 * and a profile picture prefix from shared preferences, and getView binds each VenueCheckIn to a
 * recycled row showing its thumbnail, its name and how long ago the check-in happened.
 */
package com.dratatia.miratia.adaptor;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miratia.api.data.VenueCheckIn;
import com.dratatia.miratia.R;
import com.dratatia.miratia.util.InternationalHelper;
import com.dratatia.miratia.widget.ThumbnailView;

import java.util.ArrayList;
import java.util.List;

public class VenueCheckinAdaptor extends BaseAdapter {

	private List<VenueCheckIn> mCheckins;
	private LayoutInflater mInflater;
	/**
	 * Read once in the constructor and null when the preference is absent; Java string
	 * concatenation then puts the text null in front of each thumbnail path.
	 */
	private String mPicRoot;

	private static final class ViewHolder {
		private ThumbnailView thumbnail;
		private TextView name;
		private TextView timestamp;
	}

	public VenueCheckinAdaptor(Context context, List<VenueCheckIn> checkins){
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPicRoot = PreferenceManager.getDefaultSharedPreferences(context).getString("ProfilePicRoot", null);

		// A null list becomes an empty one, so getCount returns 0 and getItem is never called on
		// null; a non-null list is kept by reference, not copied.
		if (checkins != null) {
			mCheckins = checkins;
		} else {
			mCheckins = new ArrayList<VenueCheckIn>();
		}
	}

	@Override
	public int getCount() {
		return mCheckins.size();
	}

	@Override
	public VenueCheckIn getItem(int position) {
		return mCheckins.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids follow list order rather than the check-in.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		VenueCheckIn checkIn = getItem(position);

		// Child views are looked up only when a row is first inflated; the holder stored in the
		// tag lets recycled rows skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listrow_venuecheckinsummary, null);

			holder = new ViewHolder();

			holder.thumbnail = (ThumbnailView) convertView.findViewById(R.id.user_image);
			holder.name = (TextView) convertView.findViewById(R.id.user_name);
			holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.thumbnail.loadImage(mPicRoot + checkIn.getThumbnail());
		holder.name.setText(checkIn.getName());
		// The timestamp is cast to long before formatting, and a fixed English phrase is placed in
		// front of the relative time.
		holder.timestamp.setText("Checked in " + InternationalHelper.getTimeDifference((long)checkIn.getTimestamp()));
		return convertView;
	}
}
