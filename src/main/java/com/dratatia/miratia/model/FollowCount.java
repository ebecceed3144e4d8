/*
 * Holds a follower count and a following count taken from JSON and carried through a Parcel as two
 * ints, in that order. Absent keys leave 0. Only JSONException is caught, so a null JSON object
 * passes its exception to the caller, and a failure on Followers leaves Following unread.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowCount extends BaseModel {

    protected int mFollowers;
    protected int mFollowing;

    public FollowCount(Context context, JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("Followers")) {
                mFollowers = jsonObject.getInt("Followers");
            }
            if (!jsonObject.isNull("Following")) {
                mFollowing = jsonObject.getInt("Following");
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void read(Parcel in) {
        // Read order matches write: followers, then following.
        mFollowers = in.readInt();
        mFollowing = in.readInt();
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeInt(mFollowers);
        dest.writeInt(mFollowing);
    }

    public int getFollowers() {
        return mFollowers;
    }

    public void setFollowers(int followers) {
        mFollowers = followers;
    }

    public int getFollowing() {
        return mFollowing;
    }

    public void setFollowing(int following) {
        mFollowing = following;
    }
}
