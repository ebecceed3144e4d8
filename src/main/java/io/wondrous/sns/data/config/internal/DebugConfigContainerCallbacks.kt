/*
 * Writes each config lookup outcome to Android logcat under one shared tag. Hits are logged at
 * verbose level, misses at info, and unexpected values at warning. The injector scopes it as a
 * singleton, and it needs no dependencies.
 */
package io.wondrous.sns.data.config.internal

import android.util.Log

import io.wondrous.sns.data.config.ConfigContainer

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DebugConfigContainerCallbacks @Inject constructor() : ConfigContainer.Callbacks {

    override fun onHit(name: String, value: Any?) {
        // String templates print a null value as the text "null", so missing values still produce
        // a log line.
        Log.v(TAG, "Config hit: $name => $value")
    }

    override fun onMiss(name: String, defValue: Any?) {
        Log.i(TAG, "Config miss: $name, default => $defValue")
    }

    override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
        Log.w(TAG, "Exception for $name: $comment (actual=$actualValue, reconciled=$reconciledValue)")
    }

    companion object {
        private const val TAG = "ConfigContainer"
    }
}
