/*
 * Parcelable holding two lists: a list of strings and a typed list of BackStackState items.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableLists implements Parcelable {
    public static final Parcelable.Creator<ParcelableLists> CREATOR = new ParcelCreator(4);
    public final ArrayList strings;
    public final ArrayList items;

    public ParcelableLists(Parcel parcel) {
        this.strings = parcel.createStringArrayList();
        this.items = parcel.createTypedArrayList(BackStackState.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes in the same order the Parcel constructor reads, strings first and then items;
        // changing one side alone breaks restoring.
        parcel.writeStringList(this.strings);
        parcel.writeTypedList(this.items);
    }
}
