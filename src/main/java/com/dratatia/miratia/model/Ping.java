/*
 * Builds a set of chat messages plus new-follower and new-like counts from a JSON string, and
 * parcels the message list. Each element of the Messages array is turned back into text and handed
 * to ChatMessage. Counts stay 0 when their keys are absent or null. read() rebuilds a fresh list
 * from the parcelable array that write() emits.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ping extends BaseModel {

	private ArrayList<ChatMessage> mMessages;
	private int mNewFollowerCount;
	private int mNewLikerCount;

	public void setMessages(ArrayList<ChatMessage> messages) {
		mMessages = messages;
	}

	public ArrayList<ChatMessage> getMessages() {
		return mMessages;
	}

	public int getNewFollowerCount() {
		return mNewFollowerCount;
	}

	public void setNewFollowerCount(int NewFollowersCount) {
		this.mNewFollowerCount = NewFollowersCount;
	}

	public int getNewLikerCount() {
		return mNewLikerCount;
	}

	public void setNewLikerCount(int NewLikerCount) {
		this.mNewLikerCount = NewLikerCount;
	}

	public Ping(Context context, String data) {
		JSONArray jaMessages;
		ChatMessage Message;
		try {

			JSONObject jo = new JSONObject(data);
			if (!jo.isNull("Messages")) {
				// The list stays null when Messages is absent or null, and write() then parcels
				// an empty array.
				setMessages(new ArrayList<ChatMessage>());
				jaMessages = jo.getJSONArray("Messages");

				for (int i = 0; i < jaMessages.length(); i++) {
					// ChatMessage is built from a string here, so each object is serialized again.
					// A non-object element throws, and the list keeps only the messages added
					// before it.
					Message = new ChatMessage(jaMessages.getJSONObject(i).toString());
					getMessages().add(Message);
				}
			}

			if (!jo.isNull("NewFollowersCount")) {
				mNewFollowerCount = jo.getInt("NewFollowersCount");
			}

			if (!jo.isNull("NewLikeCount")) {
				mNewLikerCount = jo.getInt("NewLikeCount");
			}

		} catch (JSONException e) {
			// Counts that come after a failed Messages parse are never read and stay 0.
			e.printStackTrace();
		}

	}

	@Override
	protected void read(Parcel in) {
		Parcelable[] da = in.readParcelableArray(ChatMessage.class.getClassLoader());
		// readParcelableArray yields a Parcelable[], so Arrays.copyOf converts it to a typed
		// ChatMessage[]. An element of another type would throw ArrayStoreException.
		ChatMessage[] d = Arrays.copyOf(da, da.length, ChatMessage[].class);

		setMessages(new ArrayList<ChatMessage>());
		for (ChatMessage m : d) {
			getMessages().add(m);
		}

	}

	@Override
	protected void write(Parcel dest, int flags) {
		// A null message list is written as an empty array.
		ChatMessage[] messages = getMessages() == null ? new ChatMessage[0]
				: getMessages().toArray(new ChatMessage[0]);
		dest.writeParcelableArray(messages, flags);

	}

}
