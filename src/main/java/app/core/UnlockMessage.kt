/*
 * Gson-mapped unlock message carrying a single timestamp, parcelled as one double.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UnlockMessage(@SerializedName("Timestamp") val timestamp: Double) : Parcelable
{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the timestamp is written, so the matching reader must read exactly one double.
        dest.writeDouble(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object
    {
        @JvmField
        val CREATOR = ParcelableCreator(1)
    }
}
