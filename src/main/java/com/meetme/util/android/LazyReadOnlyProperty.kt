package com.meetme.util.android

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Read-only property whose [Lazy] is registered in [LazyRegistry] for the owning object.
 */
internal abstract class LazyReadOnlyProperty<out T> : ReadOnlyProperty<Any, T> {
    /**
     * Only handed to LazyRegistry here; getValue never reads from it.
     */
    private val lazy = Lazy<T>()

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Remember object with lazy property without creating a strong reference.
        LazyRegistry.register(thisRef, lazy)

        // The value is created again on every access.
        return create(thisRef, property)
    }

    /**
     * Runs on every getValue call, so each read performs the lookup again.
     */
    protected abstract fun create(thisRef: Any, property: KProperty<*>): T
}
