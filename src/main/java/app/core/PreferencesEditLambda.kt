/*
 * Wraps a suspending preferences transform, and mode picks how it is applied: mode 0 returns the
 * transform's own result, while any other mode runs the transform on a new mutable copy and
 * returns that copy.
 */
package app.core

import androidx.datastore.preferences.core.MutablePreferences
import java.util.concurrent.atomic.AtomicBoolean

class PreferencesEditLambda(val wrapped: suspend (MutablePreferences) -> Any?, val mode: Int) {
    suspend operator fun invoke(prefs: MutablePreferences): Any {
        return when (mode) {
            0 -> {
                // Any result that is not MutablePreferences throws ClassCastException here.
                val result = wrapped(prefs) as MutablePreferences
                (result.b.t as AtomicBoolean).set(true)
                result
            }
            else -> prefs.let {
                // Work on a mutable copy and return the copy, not the transform's result.
                val mutablePrefs = MutablePreferences(prefs.asMap().toMutableMap(), false)
                wrapped(mutablePrefs)
                mutablePrefs
            }
        }
    }
}
