/*
 * Saved view state that adds nothing to AbsSavedState; both Parcel constructors read the
 * superclass state, and the second ignores its int argument.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public class SavedStateCompat extends AbsSavedState {
    public static final Parcelable.Creator<SavedStateCompat> CREATOR = new ParcelCreator(13);

    public SavedStateCompat(Parcel parcel) {
        super(parcel);
    }

    public SavedStateCompat(Parcel parcel, int i) {
        super(parcel);
    }

    public SavedStateCompat(Parcelable parcelable) {
        super(parcelable);
    }
}
