/*
 * Caches a prompt set with its locale language and load time, and parcels it. The set is written
 * as a presence flag, then a count and each string, so a null set and an empty set come back as
 * different values.
 */
package io.wondrous.sns.nextdate.streamer

import android.os.Parcel
import android.os.Parcelable

data class PromptsData(
        var localeLanguage: String?,
        var promptsSet: Set<String>?,
        var timeLoaded: Long
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PromptsData> {
        override fun createFromParcel(parcel: Parcel): PromptsData {
            val localeLanguage = parcel.readString()
            var promptsSet: MutableSet<String>? = null
            val set = parcel.readInt()
            if (set != 0) {
                promptsSet = mutableSetOf()
                // Runs zero times for a count of 0, which leaves an empty but non-null set.
                for (i in 1..parcel.readInt()) {
                    promptsSet.add(parcel.readString())
                }
            }
            // The load time is read last because writeToParcel writes it after the set.
            return PromptsData(localeLanguage, promptsSet, parcel.readLong())
        }

        override fun newArray(size: Int): Array<PromptsData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localeLanguage)

        // A two-prompt set writes 1, 2 and the two strings. A null set writes only 0.
        promptsSet?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.count())
            it.forEach { prompt ->
                parcel.writeString(prompt)
            }
        } ?: parcel.writeInt(0)

        parcel.writeLong(timeLoaded)
    }
}
