/*
 * Lists conversations built from messages already marked read, grouped per chat partner, and lets
 * the user open one, delete one, or clear them all. loadConversations queries the chat message
 * table through the ContentResolver, groups the rows by withId, sorts the groups newest first and
 * refreshes the list. A ContentObserver registered in onCreate and removed in onDestroy runs it
 * again whenever that table changes. Deleting removes a group's attachment files from internal
 * storage along with its read rows, and toggleClearButton keeps the parent's clear control in step
 * with whether any groups remain.
 */
package com.dratatia.miratia.ui;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.droidfu.activities.BetterActivityHelper;
import com.dratatia.miratia.R;
import com.dratatia.miratia.adaptor.ConversationAdaptor;
import com.dratatia.miratia.model.Conversation;
import com.dratatia.miratia.provider.MiratiaContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ConversationReadActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	public static final int ACTIVITY_REFRESH = 1;

	/**
	 * Each inner list holds one partner's messages, newest first; the outer list is ordered by
	 * each group's newest message.
	 */
	protected ArrayList<ArrayList<Conversation>> mConversations;
	private ConversationAdaptor mAdaptor;
	/**
	 * Non-null from registration until onDestroy unregisters it.
	 */
	private ContentObserver mChatObserver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation_list);
		registerForContextMenu(findViewById(R.id.layout_root));
		registerContentObservers();

		ListView listView = (ListView) findViewById(android.R.id.list);
		TextView emptyText = (TextView) findViewById(android.R.id.empty);
		emptyText.setText("No Read Messages");
		listView.setEmptyView(findViewById(android.R.id.empty));
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

	    // The query runs synchronously on this thread, so the loading view is shown and hidden
	    // around it within onCreate.
	    showLoadingView();
		loadConversations();
	    hideLoadingView();
	}

    @Override
    public void onBackPressed() {
        if (isChild()) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterContentObservers();
	}

	private void registerContentObservers() {
		ContentResolver resolver = getContentResolver();

		// The Handler is created on the main thread here, so onChange and the reload it triggers
		// run where views can be updated.
		mChatObserver = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				loadConversations();
			}
		};

		// Passing true also delivers changes to URIs below the table URI.
		resolver.registerContentObserver(MiratiaContract.ChatMessageTable.CONTENT_URI, true, mChatObserver);
	}

	private void unregisterContentObservers() {
		ContentResolver resolver = getContentResolver();

		if (mChatObserver != null) {
			resolver.unregisterContentObserver(mChatObserver);
			mChatObserver = null;
		}
	}

	public void loadConversations() {
		ContentResolver resolver = getContentResolver();
		// Only read rows, newest first; this order puts each group's latest message at index 0.
		Cursor cursor = resolver.query(MiratiaContract.ChatMessageTable.CONTENT_URI, null, "isRead = 1", null, "timestamp DESC");
		if (cursor != null) {
			HashMap<Integer, ArrayList<Conversation>> conversationMap = new HashMap<Integer, ArrayList<Conversation>>();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Conversation conversation = new Conversation();
				conversation.setWithId(cursor.getInt(cursor.getColumnIndex("withId")));
				conversation.setTimeStamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
				conversation.setFromMe(cursor.getInt(cursor.getColumnIndex("fromMe")) == 1);

				String msg = cursor.getString(cursor.getColumnIndex("message"));
				String pic = cursor.getString(cursor.getColumnIndex("picture"));
				String voice = cursor.getString(cursor.getColumnIndex("voice"));

				// The name comes from FromName when that column exists and holds a value;
				// otherwise it falls back to "Chat".
				if (cursor.getColumnIndex("FromName")!=-1 && cursor.getString(cursor.getColumnIndex("FromName"))!=null) {
					String name = cursor.getString(cursor.getColumnIndex("FromName"));
					if (name != null) {
						conversation.setName(name);
					}
				} else {
					conversation.setName("Chat");
				}

				// Later checks override earlier ones, so a row with both a picture and a voice
				// path ends up as type 2 with the voice path as its attachment.
				if (msg != null) { conversation.setType(0); conversation.setPreview(msg); }
				if (pic != null) { conversation.setType(1); conversation.setAttachment(pic); }
				if (voice != null) { conversation.setType(2); conversation.setAttachment(voice); }

				// Rows are grouped by partner. For example, rows withId 7 at 300, withId 3 at 500
				// and withId 7 at 100 give 7:[300,100] and 3:[500].
				if (!conversationMap.containsKey(conversation.getWithId())) {
					conversationMap.put(conversation.getWithId(), new ArrayList<Conversation>());
				}

				conversationMap.get(conversation.getWithId()).add(conversation);
				cursor.moveToNext();
			}

			// The list is cleared and refilled in place rather than replaced, so the object handed
			// to the adaptor on the first load is the one being updated.
			if (mConversations == null) {
				mConversations = new ArrayList<ArrayList<Conversation>>();
			} else { mConversations.clear(); }
			mConversations.addAll(conversationMap.values());

			// HashMap order is arbitrary, so the groups are sorted by their first (newest)
			// timestamp in descending order. In the example above, partner 3 (500) comes before
			// partner 7 (300).
			Collections.sort(mConversations, new Comparator<ArrayList<Conversation>>() {
				public int compare(ArrayList<Conversation> c1, ArrayList<Conversation> c2) {
					return c2.get(0).getTimeStamp().compareTo(c1.get(0).getTimeStamp());
				}
			});
			cursor.close();
		}

		showConversations();
	}

	private void showConversations() {
		if (mConversations != null) {
			ListView listView = (ListView) findViewById(android.R.id.list);
			// The adaptor is created once; later loads only notify it that the data changed.
			if (mAdaptor == null) {
				mAdaptor = new ConversationAdaptor(this, mConversations);
				listView.setAdapter(mAdaptor);
			} else {
				mAdaptor.notifyDataSetChanged();
			}

		    toggleClearButton();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		int withId = mConversations.get(position).get(0).getWithId();
		String name = mAdaptor.getConversationName(position);

		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("EXTRA_WITHID", withId);
		intent.putExtra("EXTRA_NAME", name);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
		// Captured as final so the dialog callback deletes the group that was pressed, even if the
		// list is reloaded before the answer.
		final ArrayList<Conversation> conversation = mConversations.get(position);

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	deleteConversation(conversation);
		    	    toggleClearButton();
		
		            break;
		
		        case DialogInterface.BUTTON_NEGATIVE:
		            break;
		        }
		    }
		};

		BetterActivityHelper.newYesNoDialog(this, "MiraTia", "Are you sure you want to delete this conversation?  Any unsaved photos will also be deleted.", dialogClickListener).show();

		return true;
	}

    public void onClearClick() {
		// With no groups, a toast is shown instead of the confirmation dialog.
		if (mConversations.size() > 0) {
			DialogInterface.OnClickListener dialogClickListener = 
				(dialog, which) -> {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						for (ArrayList<Conversation> conversation : mConversations) {
							deleteConversation(conversation);
						}
						toggleClearButton();
					}
				};

			BetterActivityHelper.newYesNoDialog(this, "MiraTia", getString(R.string.delete_read_conversations), dialogClickListener).show();
		} else {
			Toast.makeText(this, getString(R.string.you_have_no_read_conversations), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * For each message, a path under getFilesDir is built from its attachment and that file is
	 * deleted. Then only the rows for this partner that are marked read are removed, so unread
	 * messages stay.
	 */
	protected void deleteConversation(ArrayList<Conversation> conversation) {
		// delete photo files
		Integer withId = conversation.get(0).getWithId();
		File basePath = getFilesDir();
		basePath.getAbsolutePath();

		for (Conversation msg : conversation) {
			String path = String.format("%s/%s", basePath, msg.getAttachment());
			File file = new File(path);
			file.delete();
		}

		ContentResolver resolver = getContentResolver();
		resolver.delete(MiratiaContract.ChatMessageTable.CONTENT_URI, "withId =? AND isRead =1", new String[] { withId.toString() });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.conversation_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId()==R.id.menu_clear) {
			onClearClick();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	private void toggleClearButton() {
	    // Acts only when the parent is a ConversationsActivity on tab 1 that has a clear view; the
	    // view is hidden when no groups remain and shown otherwise.
	    if (getParent() != null && ((ConversationsActivity)getParent()).getCurrentTab() == 1 && getParent().findViewById(R.id.clear) != null) {
		    getParent().findViewById(R.id.clear).setVisibility((mConversations.size() == 0) ? View.GONE : View.VISIBLE);
	    }
	}
}
