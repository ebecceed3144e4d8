/*
 * Wraps a single reach count read from the Reach key of a JSON object and carried through a Parcel
 * as one int. A missing or null key leaves it at 0, and any exception during parsing, including
 * one from a null object, is printed rather than thrown.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONObject;

public class EstimatedReach extends BaseModel {

    protected int mReach;

    public EstimatedReach(Context context, JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("Reach")) {
                mReach = jsonObject.getInt("Reach");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void read(Parcel in) {
        mReach = in.readInt();
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeInt(mReach);
    }

    public int getReach() {
        return mReach;
    }

    public void setReach(int reach) {
        mReach = reach;
    }
}
