/*
 * A BaseAdapter that shows each note in the platform's two-line list row, with the text on top and
 * its age below. It keeps the caller's list and uses each note's own id as the item id.
 */
package com.dratatia.miratia.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.core.Note;
import app.core.UserFormatter;

/**
 * A list adapter for the notes kept on the device: the note's text and how long ago it was saved.
 */
public class NotesAdaptor extends BaseAdapter {

	private final List<Note> mNotes;
	private final LayoutInflater mInflater;

	public NotesAdaptor(Context context, List<Note> notes) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mNotes = notes;
	}

	@Override
	public int getCount() {
		return mNotes.size();
	}

	@Override
	public Object getItem(int position) {
		return mNotes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike a position, this id follows the note rather than its place in the list.
		return mNotes.get(position).getNoteId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no holder, the two text views are found again on every bind.
		if (convertView == null) {
			convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Note note = mNotes.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(note.getNote());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(UserFormatter.timeAgo((long) note.getTimestamp() / 1000));
		return convertView;
	}
}
