/*
 * Saved view state that adds a float progress and an int index to the parent state.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class ScrollSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ScrollSavedState> CREATOR = new ParcelCreator(17);
    public float progress;
    public int index;

    /**
     * Reads the parent state, progress, then index, matching the write order in writeToParcel;
     * changing one order without the other corrupts restored values.
     */
    public ScrollSavedState(Parcel parcel) {
        super(parcel.readParcelable(ScrollSavedState.class.getClassLoader()));
        this.progress = parcel.readFloat();
        this.index = parcel.readInt();
    }

    /**
     * Progress and index keep their defaults of 0 until set.
     */
    public ScrollSavedState(SavedViewState savedViewState) {
        super(savedViewState);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeFloat(this.progress);
        parcel.writeInt(this.index);
    }
}
