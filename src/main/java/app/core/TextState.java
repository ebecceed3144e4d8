/*
 * Saved view state that stores one text string after the parent's fields; its creator is a
 * StateCreator of kind 7.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextState extends SavedState2 {
    public static final Parcelable.Creator<TextState> CREATOR = new StateCreator(7);
    public String text;

    /**
     * Reads text in the same order writeToParcel writes it.
     */
    public TextState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.text = parcel.readString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.text);
    }

    public TextState(Parcelable parcelable) {
        super(parcelable);
    }
}
