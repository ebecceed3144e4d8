/*
 * A BaseAdapter over saved searches that keeps the caller's list, or an empty one for null, and
 * recycles rows through a ViewHolder kept in the row's tag. Each bind sets the title and ties the
 * edit button to the current search.
 */
package com.dratatia.miratia.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.miratia.api.data.Search;
import com.dratatia.miratia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved search rows (SavedSearchListActivity): the title, and for the user's own searches an edit
 * button tagged with its search (the screen's onEditClick reads the tag). A null list becomes an
 * empty one.
 */
public class SavedSearchAdaptor extends BaseAdapter {

	private List<Search> mSearches;
	private LayoutInflater mInflater;

	private static final class ViewHolder {
		private TextView title;
		private Button edit;
	}

	public SavedSearchAdaptor(Context context, List<Search> searches) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (searches != null) {
			mSearches = searches;
		} else {
			mSearches = new ArrayList<Search>();
		}
	}

	@Override
	public int getCount() {
		return mSearches.size();
	}

	@Override
	public Object getItem(int position) {
		return mSearches.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not follow a search when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		Search search = (Search) getItem(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listrow_savedsearch, parent, false);

			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.search_title);
			holder.edit = (Button) convertView.findViewById(R.id.search_edit);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(search.getTitle());
		// The tag is reset on every bind, so a recycled row's button never keeps the search of the
		// row it showed before.
		holder.edit.setTag(search);
		// Visibility is set both ways on every bind, so a recycled row never keeps the edit button
		// state of another search.
		holder.edit.setVisibility(search.isUserSearch() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
