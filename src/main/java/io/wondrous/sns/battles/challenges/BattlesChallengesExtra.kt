/*
 * Packs a battle challenge's broadcast, user, challenge, tag and win count into an Android Parcel,
 * in a fixed order that the nested Creator, published as CREATOR, reads back to rebuild the
 * object.
 */
package io.wondrous.sns.battles.challenges

import android.os.Parcel
import android.os.Parcelable

data class BattlesChallengesExtra(
    val broadcastId: String,
    val userId: String,
    val challengeId: String,
    val tag: String,
    val wins: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(broadcastId)
        writeString(userId)
        writeString(challengeId)
        writeString(tag)
        writeInt(wins)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<BattlesChallengesExtra> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them; if any of the four
         * strings comes back null, the !! throws.
         */
        final override fun createFromParcel(parcel: Parcel): BattlesChallengesExtra = BattlesChallengesExtra(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()
        )

        final override fun newArray(size: Int): Array<BattlesChallengesExtra?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<BattlesChallengesExtra> = Creator()
    }
}
