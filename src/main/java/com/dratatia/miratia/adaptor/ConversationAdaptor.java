/*
 * A BaseAdapter over a list of message lists, one per conversation, where element 0 of each inner
 * list is taken as the latest message. getView recycles rows through a ViewHolder kept in the
 * row's tag and fills name, preview and relative time from that first message. getConversationName
 * reads the same element, so a click handler can get the name by position. An empty inner list
 * makes either method throw IndexOutOfBoundsException.
 */
package com.dratatia.miratia.adaptor;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.model.Conversation;

import java.util.ArrayList;

/**
 * One row per conversation (ConversationReadActivity): the partner's name, the latest message
 * (text, or a label for a picture or voice message) and its time. Each entry holds one
 * conversation's messages, newest first.
 */
public class ConversationAdaptor extends BaseAdapter {

	/**
	 * Held by reference, not copied, so the caller's later changes show once notifyDataSetChanged
	 * is called.
	 */
	private ArrayList<ArrayList<Conversation>> mConversations;
	private Context mContext;
	private LayoutInflater mInflater;

	private static final class ViewHolder {
		private TextView name;
		private TextView preview;
		private TextView timestamp;
	}

	public ConversationAdaptor(Context context, ArrayList<ArrayList<Conversation>> conversations) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mConversations = conversations;
	}

	@Override
	public int getCount() {
		return mConversations.size();
	}

	@Override
	public Object getItem(int position) {
		return mConversations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not follow an item when the list changes.
		return position;
	}

	/** The partner's name, from the conversation's latest message. */
	public String getConversationName(int position) {
		return mConversations.get(position).get(0).getName();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// Inflating against parent without attaching keeps the row's layout params; a recycled
			// row reuses the holder stored in its tag.
			convertView = mInflater.inflate(R.layout.listrow_conversation, parent, false);

			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.conversation_name);
			holder.preview = (TextView) convertView.findViewById(R.id.conversation_preview);
			holder.timestamp = (TextView) convertView.findViewById(R.id.conversation_timestamp);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Conversation latest = mConversations.get(position).get(0);
		holder.name.setText(latest.getName());
		// A null type counts as text, so the message preview is shown.
		int type = latest.getType() != null ? latest.getType() : Conversation.TYPE_TEXT;
		if (type == Conversation.TYPE_PICTURE) {
			holder.preview.setText(mContext.getString(R.string.conversation_picture));
		} else if (type == Conversation.TYPE_VOICE) {
			holder.preview.setText(mContext.getString(R.string.conversation_voice));
		} else {
			holder.preview.setText(latest.getPreview());
		}
		// The timestamp goes straight to DateUtils, which takes milliseconds and gives text such
		// as "5 minutes ago".
		holder.timestamp.setText(DateUtils.getRelativeTimeSpanString(latest.getTimeStamp()));
		return convertView;
	}
}
