/*
 * Rebuilds UnlockMessage objects whatever kind holds: createFromParcel reads exactly one double,
 * and newArray returns an UnlockMessage array of the asked size filled with nulls.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

/**
 * The CREATOR of the hand-written parcelables; [kind] names the type: 1 is [UnlockMessage], whose
 * parcel holds its one double.
 */
class ParcelableCreator(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(source: Parcel): Any {
        return UnlockMessage(source.readDouble())
    }

    override fun newArray(size: Int): Array<Any?> {
        return arrayOfNulls<UnlockMessage>(size) as Array<Any?>
    }
}
