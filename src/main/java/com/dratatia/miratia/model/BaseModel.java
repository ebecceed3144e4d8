/*
 * Routes Parcelable writing and Parcel construction to the two hooks below.
 */
package com.dratatia.miratia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the JSON models: a subclass parses its JSON in its own constructor and writes and reads
 * its fields to a Parcel in one order through write and read.
 */
public abstract class BaseModel implements Parcelable {

    public BaseModel() {
    }

    /**
     * read runs before the subclass's field initializers, so fields filled here must have none, or
     * those initializers would overwrite the values just read.
     */
    public BaseModel(Parcel in) {
        read(in);
    }

    protected abstract void read(Parcel in);

    protected abstract void write(Parcel dest, int flags);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        write(dest, flags);
    }
}
