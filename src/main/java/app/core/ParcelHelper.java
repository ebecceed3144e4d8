/*
 * Helper with a zero flag constant and a reader for an optional Parcelable stored in a Parcel.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelHelper {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        ParcelHelper.class.getClassLoader();
    }

    public static Parcelable readNullableParcelable(Parcel parcel) {
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // A leading int of 0 marks null; any other value means a Bundle follows, read through
        // Bundle.CREATOR, so the result is always a Bundle or null.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
