/*
 * Pairs a Status with a list of BlogMessage entries parsed from a JSON object, and carries both
 * through a Parcel. The constructor builds the Status from the string form of the Status value and
 * each blog from one element of the Blogs array, passing the Context along. write() emits the
 * status and then the blogs array, and read() must take them back in that order.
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

public class UserBlogs extends BaseModel {

	protected Status mStatus;

	public UserBlogs(android.os.Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<UserBlogs> CREATOR = new Parcelable.Creator<UserBlogs>() {
		public UserBlogs createFromParcel(Parcel in) {
			return new UserBlogs(in);
		}

		public UserBlogs[] newArray(int size) {
			return new UserBlogs[size];
		}
	};

	public Status getStatus() {
		return mStatus;
	}

	public void setStatus(Status Status) {
		this.mStatus = Status;
	}

	public ArrayList<BlogMessage> getBlogs() {
		return mBlogs;
	}

	public void setBlogs(ArrayList<BlogMessage> Blogs) {
		this.mBlogs = Blogs;
	}

	protected ArrayList<BlogMessage> mBlogs;

	public UserBlogs(Context context, JSONObject data) {
		try {
			if (!data.isNull("Status")) {
				mStatus = new Status(data.getString("Status"));
			}

			// Without Blogs the list stays null and write() parcels it as empty.
			if (!data.isNull("Blogs")) {
				mBlogs = new ArrayList<BlogMessage>();
				JSONArray jaBlogs = data.getJSONArray("Blogs");
				for (int i = 0; i < jaBlogs.length(); i++) {
					JSONObject blog = jaBlogs.getJSONObject(i);
					// A non-object element throws JSONException, which the catch below swallows,
					// so the list keeps only the blogs parsed before it.
					mBlogs.add(new BlogMessage(context, blog));
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void read(Parcel in) {
		mStatus = in.readParcelable(Status.class.getClassLoader());
		Parcelable[] da = in.readParcelableArray(BlogMessage.class.getClassLoader());
		// Converts the untyped Parcelable[] into BlogMessage[]. An element of another type would
		// throw ArrayStoreException.
		BlogMessage[] blogs = Arrays.copyOf(da, da.length, BlogMessage[].class);

		mBlogs = new ArrayList<BlogMessage>();
		for (BlogMessage b : blogs) {
			mBlogs.add(b);
		}

	}

	@Override
	protected void write(Parcel dest, int flags) {
		dest.writeParcelable(mStatus, flags);

		BlogMessage[] blogs = mBlogs == null ? new BlogMessage[0] : mBlogs.toArray(new BlogMessage[0]);
		dest.writeParcelableArray(blogs, flags);

	}

}
