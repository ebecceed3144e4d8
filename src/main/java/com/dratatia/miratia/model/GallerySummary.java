/*
 * Holds a gallery's id, name and thumbnail parsed from JSON, and carries them through a Parcel as
 * an int followed by two strings. Keys are read in order inside one try, so an error on GalleryID
 * skips the name and thumbnail. Any exception is printed, and the object is still built with
 * whatever was set.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONObject;

public class GallerySummary extends BaseModel {

    protected int mGalleryId;
    protected String mName;
    protected String mThumbnail;

    public GallerySummary(Context context, JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("GalleryID")) {
                mGalleryId = jsonObject.getInt("GalleryID");
            }
            if (!jsonObject.isNull("Name")) {
                mName = jsonObject.getString("Name");
            }
            if (!jsonObject.isNull("Thumbnail")) {
                mThumbnail = jsonObject.getString("Thumbnail");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void read(Parcel in) {
        // Same order as write; an absent GalleryID comes back as 0 and absent strings as null.
        mGalleryId = in.readInt();
        mName = in.readString();
        mThumbnail = in.readString();
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeInt(mGalleryId);
        dest.writeString(mName);
        dest.writeString(mThumbnail);
    }

    public int getGalleryId() {
        return mGalleryId;
    }

    public void setGalleryId(int galleryId) {
        mGalleryId = galleryId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }
}
