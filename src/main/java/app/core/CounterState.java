/*
 * Saved view state that adds a text string and an integer count after the parent state's own
 * parcel data.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class CounterState extends SavedState2 {
    /**
     * Kind 8 makes SavedStateCreator build this class.
     */
    public static final Parcelable.Creator<CounterState> CREATOR = new SavedStateCreator(8);
    public int count;
    public String text;

    /**
     * Reads text before count, the same order writeToParcel uses; reordering only one side would
     * misread the parcel.
     */
    public CounterState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        this.text = parcel.readString();
        this.count = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.text);
        parcel.writeInt(this.count);
    }

    public CounterState(Parcelable parcelable) {
        super(parcelable);
    }
}
