/*
 * A BaseAdapter over call history entries. It reads the profile picture root from the default
 * shared preferences once, at construction, and prefixes it to each call's thumbnail path. getView
 * reuses rows through a ViewHolder kept in the row's tag and builds one status line from the
 * call's direction, status and duration.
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

import com.miratia.api.data.LivestreamCall;
import com.dratatia.miratia.R;
import com.dratatia.miratia.util.InternationalHelper;
import com.dratatia.miratia.widget.ThumbnailView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds livestream call history rows (LivestreamCallsActivity) with thumbnail, name, direction and
 * status, and time; a null list becomes an empty one.
 */
public class LivestreamCallsAdaptor extends BaseAdapter {

	private List<LivestreamCall> mCalls;
	private LayoutInflater mInflater;
	private String mPicRoot;

	private static final class ViewHolder {
		private ThumbnailView thumbnail;
		private TextView name;
		private TextView status;
		private TextView timestamp;
	}

	public LivestreamCallsAdaptor(Context context, List<LivestreamCall> calls) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Read only once, so the adapter uses the root that was set when it was built.
		mPicRoot = prefs.getString("ProfilePicRoot", null);

		if (calls != null) {
			mCalls = calls;
		} else {
			mCalls = new ArrayList<LivestreamCall>();
		}
	}

	@Override
	public int getCount() {
		return mCalls.size();
	}

	@Override
	public Object getItem(int position) {
		return mCalls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not follow a call when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		LivestreamCall call = (LivestreamCall) getItem(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listrow_livestreamcall, null);

			holder = new ViewHolder();

			holder.thumbnail = (ThumbnailView) convertView.findViewById(R.id.call_image);
			holder.name = (TextView) convertView.findViewById(R.id.call_name);
			holder.status = (TextView) convertView.findViewById(R.id.call_status);
			holder.timestamp = (TextView) convertView.findViewById(R.id.call_timestamp);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.thumbnail.loadImage(mPicRoot + call.getThumbnail());
		holder.name.setText(call.getName());
		// Direction and status are joined by " - " when both exist and either stands alone
		// otherwise; a positive duration is then appended, e.g. "Outgoing", "Missed" and 125 give
		// "Outgoing - Missed (2:05)".
		String status = call.getDirection() != null ? call.getDirection() : "";
		if (call.getStatus() != null) {
			status = status.isEmpty() ? call.getStatus() : status + " - " + call.getStatus();
		}
		if (call.getDuration() > 0) {
			// Minutes are not padded and can pass 59, e.g. 3725 shows 62:05; seconds always have
			// two digits.
			status = status + " (" + (call.getDuration() / 60) + ":" + String.format("%02d", call.getDuration() % 60) + ")";
		}
		holder.status.setText(status);
		// The timestamp is truncated to a long before InternationalHelper formats it.
		holder.timestamp.setText(InternationalHelper.getTimeDifference((long) call.getTimestamp()));
		return convertView;
	}
}
