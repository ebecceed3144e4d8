/*
 * Gson-mapped blog insert record that writes itself into a Parcel for passing between Android
 * components.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BlogInsert(
        @SerializedName("Status")
        val status: Status,
        @SerializedName("BlogMessage")
        val blogMessage: BlogMessage?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        status.writeToParcel(dest, flags)
        // A leading 0 or 1 marks whether blogMessage follows, so a reader can tell a null message
        // from a written one.
        if (blogMessage == null) dest.writeInt(0) else {
            dest.writeInt(1)
            blogMessage.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(8)
    }
}
