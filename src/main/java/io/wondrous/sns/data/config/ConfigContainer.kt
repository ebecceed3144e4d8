/*
 * Typed lookup of configuration values by name, with a default for each getter; an optional
 * Callbacks listener, set through the chainable setCallbacks, receives reports of hits, misses and
 * unexpected values.
 */
package io.wondrous.sns.data.config

interface ConfigContainer {

    interface Callbacks {
        fun onHit(name: String, value: Any?)
        fun onMiss(name: String, defValue: Any?)
        fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment:String)
    }

    fun setCallbacks(callbacks: Callbacks?) : ConfigContainer

    fun getInt(name: String, defValue: Int = 0): Int

    fun getBoolean(name: String, defValue: Boolean = false): Boolean

    fun getFloat(name: String, defValue: Float = 0f): Float

    fun getString(name: String, defValue: String? = null): String?

    fun getStringList(name : String, defValue: List<String> = listOf()) : List<String>

}
