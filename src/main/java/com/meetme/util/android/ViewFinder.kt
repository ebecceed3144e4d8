package com.meetme.util.android

/**
 * Resets the lazy view bindings registered for a target object.
 *
 */
object ViewFinder {
    @Suppress("MemberVisibilityCanBePrivate")
    fun reset(target: Any) {
        // Clears the lazies registered for target. An unknown target does nothing.
        LazyRegistry.reset(target)
    }
}
