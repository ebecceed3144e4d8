/*
 * Parcelable saved state that carries three ints after the superclass state. The parcel
 * constructor and writeToParcel must keep first, second and third in the same order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class SavedState extends SavedStateCompat {
    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator(24);

    public int first;
    public int second;
    public int third;

    public SavedState(Parcel parcel) {
        super(parcel, 0);
        this.first = parcel.readInt();
        this.second = parcel.readInt();
        this.third = parcel.readInt();
    }

    @Override // android.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.first);
        parcel.writeInt(this.second);
        parcel.writeInt(this.third);
    }

    /**
     * Starts from AbsSavedState.EMPTY_STATE with all three ints at 0.
     */
    public SavedState() {
        super(AbsSavedState.EMPTY_STATE);
    }
}
