/*
 * Lets any SharedPreferences expose a boolean key as LiveData, falling back to the given default.
 */
@file:JvmName("SharedPreferenceLiveDataKt")

package io.wondrous.sns.util

import android.content.SharedPreferences

fun SharedPreferences.booleanLiveData(key: String, defValue: Boolean): SharedPreferenceLiveData<Boolean> {
    return SharedPreferenceBooleanLiveData(this, key, defValue)
}
