/*
 * A BaseAdapter that joins several adapters into one list, each preceded by a caption row.
 * getItem, getItemViewType and getView walk the sections the same way: position 0 is the header,
 * positions 1 up to the section's count are its rows, and otherwise the section's count plus one
 * is subtracted before moving on. View types are shifted so each section keeps its own range, and
 * headers are not clickable.
 */
package com.dratatia.miratia.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratatia.miratia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of captioned sections: each section is a header row followed by the rows of its own
 * adapter. Positions count the headers; getItem returns the section adapter's item (a header
 * returns its caption).
 */
public class SectionedAdaptor extends BaseAdapter {

	private static final int TYPE_HEADER = 0;

	private final LayoutInflater mInflater;
	/**
	 * Captions and sections are parallel lists kept in step by addSection, so index i of one
	 * belongs to index i of the other.
	 */
	private final List<String> mCaptions = new ArrayList<String>();
	private final List<Adapter> mSections = new ArrayList<Adapter>();

	public SectionedAdaptor(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addSection(String caption, Adapter adapter) {
		mCaptions.add(caption);
		mSections.add(adapter);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Adapter adapter : mSections) {
			// Each section adds its rows plus one header; sections of 2 and 3 rows give 7.
			count += adapter.getCount() + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		for (int i = 0; i < mSections.size(); i++) {
			Adapter adapter = mSections.get(i);
			// With sections of 2 and 3 rows, position 3 is the second header and position 5 is the
			// second section's item 1.
			if (position == 0) {
				return mCaptions.get(i);
			}
			int size = adapter.getCount() + 1;
			if (position < size) {
				return adapter.getItem(position - 1);
			}
			position -= size;
		}
		// A position past the end returns null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One type serves all headers, plus every section's own types.
		int count = 1;
		for (Adapter adapter : mSections) {
			count += adapter.getViewTypeCount();
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		// Section types start at 1 and move up by each earlier section's type count; if section 1
		// has 2 types, section 2's type 0 becomes 3.
		int typeOffset = TYPE_HEADER + 1;
		for (Adapter adapter : mSections) {
			if (position == 0) {
				return TYPE_HEADER;
			}
			int size = adapter.getCount() + 1;
			if (position < size) {
				return typeOffset + adapter.getItemViewType(position - 1);
			}
			position -= size;
			typeOffset += adapter.getViewTypeCount();
		}
		// Past the end gives -1, the value ListView uses for a view type it ignores.
		return -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes ListView ask isEnabled for each row, which turns the header rows
		// off.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0; i < mSections.size(); i++) {
			Adapter adapter = mSections.get(i);
			if (position == 0) {
				// ListView recycles views by type, so a convert view given for a header position
				// was built as a header.
				TextView header = (TextView) convertView;
				if (header == null) {
					header = (TextView) mInflater.inflate(R.layout.listrow_section_header, parent, false);
				}
				header.setText(mCaptions.get(i));
				return header;
			}
			int size = adapter.getCount() + 1;
			if (position < size) {
				// The convert view passes through unchanged; the shifted types keep each section's
				// recycled rows apart.
				return adapter.getView(position - 1, convertView, parent);
			}
			position -= size;
		}
		return null;
	}
}
