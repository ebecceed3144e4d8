package com.meetme.util.android

import java.util.WeakHashMap

/**
 * Registry for delegated lazy properties.
 */
internal object LazyRegistry {
    // Weak keys, so registered targets can still be garbage collected.
    private val lazyMap = WeakHashMap<Any, MutableCollection<Lazy<*>>>()

    fun register(target: Any, lazy: Lazy<*>) {
        // No deduplication: the same lazy registered twice is stored twice.
        var o = lazyMap[target];
        if (o == null) {
            o = ArrayList()
            lazyMap[target] = o
        }
        o.add(lazy)
    }

    fun reset(target: Any) {
        // Targets that were never registered are ignored.
        lazyMap.get(target)?.forEach { lazy -> lazy.reset() }
    }
}
