/*
 * Acts as a config container that holds no values. Every getter returns the caller's default
 * unchanged and reports a miss to the registered callbacks, if there are any. Callbacks start as
 * null, so lookups stay silent until setCallbacks is called.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer

class EmptyConfigContainer: ConfigContainer {
    private var callbacks: ConfigContainer.Callbacks? = null

    override fun getInt(name: String, defValue: Int): Int {
        callbacks?.onMiss(name, defValue)
        return defValue
    }

    override fun getFloat(name: String, defValue: Float): Float {
        callbacks?.onMiss(name, defValue)
        return defValue
    }

    override fun getBoolean(name: String, defValue: Boolean): Boolean {
        callbacks?.onMiss(name, defValue)
        return defValue
    }

    override fun getString(name: String, defValue: String?): String? {
        callbacks?.onMiss(name, defValue)
        return defValue
    }

    override fun getStringList(name: String, defValue: List<String>): List<String> {
        callbacks?.onMiss(name, defValue)
        return defValue
    }

    /**
     * Returns this so calls can be chained. Passing null detaches the current callbacks and
     * silences later misses.
     */
    override fun setCallbacks(callbacks: ConfigContainer.Callbacks?): EmptyConfigContainer {
        this.callbacks = callbacks
        return this
    }
}
