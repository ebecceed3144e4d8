/*
 * List adapter that shows one row per Bar, with a thumbnail, the bar's name and its address. The
 * constructor reads the picture root from default shared preferences once and keeps it for the
 * adapter's lifetime. getView recycles row views through a holder stored in each view's tag. It
 * builds each thumbnail URL by appending the bar's image path to that root.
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

import com.miratia.api.data.Bar;
import com.dratatia.miratia.R;
import com.dratatia.miratia.widget.ThumbnailView;

import java.util.ArrayList;
import java.util.List;

public class BarSummaryAdaptor extends BaseAdapter {

	private List<Bar> mBars;
	private LayoutInflater mInflater;
	private String mBarRoot;

	public BarSummaryAdaptor(Context context, List<Bar> bars) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		mBarRoot = preferences.getString("BarPicRoot", null);

		// A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
		if (bars != null)
			mBars = bars;
		else
			mBars = new ArrayList<Bar>();
	}

	@Override
	public int getCount() {
		return mBars.size();
	}

	@Override
	public Object getItem(int position) {
		return mBars.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows list order rather than identifying a bar.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Bar bar = (Bar) getItem(position);

		ViewHolder holder;
		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// kept in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listrow_barsummary, null);
			holder = new ViewHolder();
			holder.thumbnail = (ThumbnailView) convertView.findViewById(R.id.bar_image);
			holder.name = (TextView) convertView.findViewById(R.id.bar_name);
			holder.location = (TextView) convertView.findViewById(R.id.bar_location);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All three views are rewritten on every bind, because a recycled row still shows the
		// previous bar's data.
		holder.thumbnail.loadImage(mBarRoot + bar.getImage());
		holder.name.setText(bar.getName());
		holder.location.setText(bar.getAddress());
		return convertView;
	}

	private static final class ViewHolder {
		private ThumbnailView thumbnail;
		private TextView name;
		private TextView location;
	}
}
