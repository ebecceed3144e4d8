package com.meetme.util.kt

import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object Delegates {

    // Custom Delegates

    /**
     * Allows incrementing integer properties.  Rejects updates smaller than the current value.
     */
    fun <T> incrementalNonNull(initialValue: T): ReadWriteProperty<Any, T> where T : Number, T : Comparable<T> =
        kotlin.properties.Delegates.vetoable(initialValue) { _, oldValue, newValue ->
            newValue > oldValue
        }

    /**
     * Allows incrementing nullable integer properties.  Rejects updates smaller than the current value
     * or null values.
     */
    fun <T : Number?> incrementalNullable(initialValue: T?): ReadWriteProperty<Any, T?> where T : Comparable<T> =
        kotlin.properties.Delegates.vetoable(initialValue) { _, oldValue: T?, newValue: T? ->
            newValue != null && (oldValue == null || newValue > oldValue)
        }

    /**
     * A Delegate that will accept the first non-null value assigned and then ignore all subsequent updates.
     */
    fun <T : Any> once(): ReadWriteProperty<Any, T?> =
        kotlin.properties.Delegates.vetoable(null) { _, oldValue: T?, newValue: T? ->
            oldValue == null && newValue != null
        }

    // TODO: Is there a better way to do this that's covariance friendly?
    fun <T> settableLazy(initializer: () -> T): ReadWriteProperty<Any?, T> = UnsafeLazyImpl(initializer)

    public object UNINITIALIZED_VALUE

    internal open class UnsafeLazyImpl<T>(initializer: () -> T) : Lazy<T>, Serializable, ReadWriteProperty<Any?, T> {
        private var initializer: (() -> T)? = initializer
        /**
         * Holds UNINITIALIZED_VALUE until the first read or assignment.
         */
        private var _value: Any? = UNINITIALIZED_VALUE

        override val value: T
            get() {
                // Identity check against a sentinel so a computed or assigned null still counts as
                // initialized.
                if (_value === UNINITIALIZED_VALUE) {
                    _value = initializer!!()
                    // Dropping the initializer frees whatever it captured; it runs at most once,
                    // with no locking between threads.
                    initializer = null
                }
                @Suppress("UNCHECKED_CAST")
                return _value as T
            }

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return value
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Assigning before the first read skips the initializer entirely, which stays held
            // until a read happens.
            _value = value
        }

        override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

        override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    }
}
