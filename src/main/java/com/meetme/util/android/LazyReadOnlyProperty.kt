package com.meetme.util.android

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Read-only property whose [Lazy] is registered in [LazyRegistry] for the owning object.
 */
internal abstract class LazyReadOnlyProperty<out T> : ReadOnlyProperty<Any, T> {
    /**
     * Holds the created value until LazyRegistry resets it.
     */
    private val lazy = Lazy<T>()

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Remember object with lazy property without creating a strong reference.
        LazyRegistry.register(thisRef, lazy)

        return lazy.get { create(thisRef, property) }
    }

    /**
     * Runs on the first getValue call, and again after a reset.
     */
    protected abstract fun create(thisRef: Any, property: KProperty<*>): T
}
