/*
 * List adapter that shows one row per Birthday: the user's thumbnail and name, the date of the
 * next birthday, and the age turned on that day. InternationalHelper produces both text fields
 * from the birthday's stored time. The thumbnail URL is the profile picture root from default
 * shared preferences with the user's thumbnail path appended. Rows are recycled through a holder
 * kept in each view's tag.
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

import com.miratia.api.data.Birthday;
import com.dratatia.miratia.R;
import com.dratatia.miratia.util.InternationalHelper;
import com.dratatia.miratia.widget.ThumbnailView;

import java.util.ArrayList;
import java.util.List;

public class BirthdayAdaptor extends BaseAdapter {

	private Context mContext;
	/**
	 * Package-private, unlike the other fields; never null after construction.
	 */
	List<Birthday> mBirthdays;
	private LayoutInflater mInflater;
	private String mProfileRoot;

	public BirthdayAdaptor(Context context, List<Birthday> birthdays) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Read once here, so a later preference change is not seen by this adapter.
		mProfileRoot = preferences.getString("ProfilePicRoot", null);

		// A null list becomes an empty one, so an adapter built with no data shows zero rows.
		if (birthdays != null)
			mBirthdays = birthdays;
		else
			mBirthdays = new ArrayList<Birthday>();
	}

	@Override
	public int getCount() {
		return mBirthdays.size();
	}

	@Override
	public Object getItem(int position) {
		return mBirthdays.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, not anything taken from the birthday.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Birthday birthday = (Birthday) getItem(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listrow_birthdaysummary, null);
			holder = new ViewHolder();
			holder.thumbnail = (ThumbnailView) convertView.findViewById(R.id.birthday_image);
			holder.name = (TextView) convertView.findViewById(R.id.birthday_name);
			holder.date = (TextView) convertView.findViewById(R.id.birthday_date);
			holder.age = (TextView) convertView.findViewById(R.id.birthday_age);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// getUser() is dereferenced, so every Birthday needs a user; all four views are rewritten
		// so a recycled row keeps nothing from the earlier birthday.
		holder.thumbnail.loadImage(mProfileRoot + birthday.getUser().getThumbnail());
		holder.name.setText(birthday.getUser().getName());
		holder.date.setText(InternationalHelper.getNextBirthday(birthday.getBirthdayTime()));
		holder.age.setText(InternationalHelper.getAgeOnNextBirthday(birthday.getBirthdayTime()));
		return convertView;
	}

	private static final class ViewHolder {
		private ThumbnailView thumbnail;
		private TextView name;
		private TextView date;
		private TextView age;
	}
}
