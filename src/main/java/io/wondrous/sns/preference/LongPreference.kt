/*
 * Stores one long under the key; a missing key reads as defaultValue, and writes go through
 * commit.
 */
package io.wondrous.sns.preference

import android.content.SharedPreferences

/**
 * A long kept in shared preferences; 0 unless another default is given.
 */
open class LongPreference @JvmOverloads constructor(
    preferences: SharedPreferences,
    name: String,
    private val defaultValue: Long = 0L
) : TypedPreference<Long>(preferences, name) {

    override fun get(): Long = mPreferences.getLong(mKey, defaultValue)

    override fun set(value: Long) {
        // Storing the default still makes isSet() true.
        commit(mPreferences.edit().putLong(mKey, value))
    }
}
