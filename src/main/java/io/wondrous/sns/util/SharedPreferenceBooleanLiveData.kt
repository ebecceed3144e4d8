package io.wondrous.sns.util

import android.content.SharedPreferences

/**
 * LiveData class that listens on a specific key in SharedPreferences and
 * on the subsequent changes, delivers that update to the observers.
 */
class SharedPreferenceBooleanLiveData(sharedPrefs: SharedPreferences, key: String, defValue: Boolean)
    : SharedPreferenceLiveData<Boolean>(sharedPrefs, key, defValue) {

    /**
     * A missing key yields defValue, not an error.
     */
    override fun getValueFromPreferences(key: String, defValue: Boolean): Boolean {
        return sharedPrefs.getBoolean(key, defValue)
    }
}
