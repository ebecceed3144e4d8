package com.meetme.util.android

/**
 * Thread-unsafe mutable lazy.
 */
internal class Lazy<T> {
    /**
     * EMPTY sentinel rather than null, so a null result still counts as created.
     */
    private var value: Any? = EMPTY

    inline fun get(initializer: () -> T): T {
        if (value == EMPTY) {
            value = initializer()
        }
        return value as T
    }

    fun reset() {
        value = EMPTY
    }

    // Role is nothing other than a marker object for determining if value has been created or not.
    private object EMPTY
}
