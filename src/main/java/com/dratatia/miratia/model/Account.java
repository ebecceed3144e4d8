/*
 * Holds an account email read from a JSON object, and copies it to and from a Parcel as a single
 * string.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class Account extends BaseModel {

    protected String mEmail;

    /**
     * Leaves the email null when the Email key is absent or JSON null. The context argument is not
     * used.
     */
    public Account(Context context, JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("Email")) mEmail = jsonObject.getString("Email");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void read(Parcel in) {
        mEmail = in.readString();
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeString(mEmail);
    }

    public String getEmail() { return mEmail; }
    public void setEmail(String email) { this.mEmail = email; }

}
