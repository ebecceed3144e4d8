/*
 * Subclasses supply only getValueFromPreferences, the typed read of one key. The base class reads
 * the key on activation and again from a change listener that stays registered only while there
 * are active observers.
 */
package io.wondrous.sns.util

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * LiveData of one key in [sharedPrefs]: while observed it delivers the stored value, then every
 * change of that key.
 */
abstract class SharedPreferenceLiveData<T>(
    val sharedPrefs: SharedPreferences,
    private val key: String,
    private val defValue: T
) : LiveData<T>() {

    /**
     * Kept in a field because SharedPreferences holds registered listeners weakly, and
     * unregistering needs this same instance.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) {
            value = getValueFromPreferences(key, defValue)
        }
    }

    abstract fun getValueFromPreferences(key: String, defValue: T): T

    override fun onActive() {
        super.onActive()
        // Read before registering, so a new observer gets the current value even if the key never
        // changes while it watches.
        value = getValueFromPreferences(key, defValue)
        sharedPrefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(listener)
        super.onInactive()
    }
}
