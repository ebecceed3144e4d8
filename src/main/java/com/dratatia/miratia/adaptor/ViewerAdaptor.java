/*
 * Feeds a list view with the people who viewed the user. The preferences read in the constructor
 * fix the picture URL prefix and whether distances use metric units. getView binds each Viewer's
 * thumbnail, name, distance and view time to a recycled row, using the same holder-in-tag pattern
 * as the venue check-in adapter.
 */
package com.dratatia.miratia.adaptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miratia.api.data.Viewer;
import com.dratatia.miratia.R;
import com.dratatia.miratia.util.InternationalHelper;
import com.dratatia.miratia.widget.ThumbnailView;

import java.util.ArrayList;
import java.util.List;

public class ViewerAdaptor extends BaseAdapter {

	private List<Viewer> mViewers;
	private LayoutInflater mInflater;
	private String mPicRoot;
	/**
	 * Defaults to false when the preference is unset; because it is read only once, a later change
	 * to the preference does not affect an adapter that already exists.
	 */
	private boolean mMetric;

	private static final class ViewHolder {
		private ThumbnailView thumbnail;
		private TextView name;
		private TextView distance;
		private TextView timestamp;
	}

	public ViewerAdaptor(Context context, List<Viewer> viewers){
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		mPicRoot = prefs.getString("ProfilePicRoot", null);
		mMetric = prefs.getBoolean("UsesMetricSystem", false);

		// A null list is replaced with an empty list, so the adapter shows no rows instead of
		// failing; a non-null list is kept by reference.
		if (viewers != null) {
			mViewers = viewers;
		} else {
			mViewers = new ArrayList<Viewer>();
		}
	}

	@Override
	public int getCount() {
		return mViewers.size();
	}

	@Override
	public Object getItem(int position) {
		return mViewers.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void updateViewers(List<Viewer> viewers) {
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		Viewer viewer = (Viewer) getItem(position);

		// Inflated without a parent, and the three text views plus the thumbnail are looked up
		// once per new row, then cached in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listrow_viewer, null);

			holder = new ViewHolder();

			holder.thumbnail = (ThumbnailView) convertView.findViewById(R.id.viewer_image);
			holder.name = (TextView) convertView.findViewById(R.id.viewer_name);
			holder.distance = (TextView) convertView.findViewById(R.id.viewer_distance);
			holder.timestamp = (TextView) convertView.findViewById(R.id.viewer_timestamp);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.thumbnail.loadImage(mPicRoot + viewer.getThumbnail());
		holder.name.setText(viewer.getName());
		// The distance is formatted with the unit flag captured at construction, not with the
		// current preference.
		holder.distance.setText(InternationalHelper.getDistance(viewer.getDistance(), mMetric));
		long timeDiff = (long)viewer.getTimestamp();
		holder.timestamp.setText("Viewed you " + InternationalHelper.getTimeDifference(timeDiff));
		return convertView;
	}
}
