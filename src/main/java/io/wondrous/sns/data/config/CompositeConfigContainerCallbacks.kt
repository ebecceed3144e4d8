/*
 * Forwards each config lookup event to every registered ConfigContainer.Callbacks, so a container
 * that holds one callbacks object can notify several listeners; add and remove return this so
 * calls can be chained.
 */
package io.wondrous.sns.data.config

import java.util.concurrent.CopyOnWriteArrayList

class CompositeConfigContainerCallbacks : ConfigContainer.Callbacks {
    /**
     * Dispatch iterates a copy-on-write snapshot, so adding or removing listeners during a
     * notification cannot throw ConcurrentModificationException; a callback added twice is
     * notified twice.
     */
    private val callbacks = CopyOnWriteArrayList<ConfigContainer.Callbacks>()

    fun add(callback: ConfigContainer.Callbacks): CompositeConfigContainerCallbacks {
        callbacks.add(callback)
        return this
    }

    fun remove(callback: ConfigContainer.Callbacks): CompositeConfigContainerCallbacks {
        callbacks.remove(callback)
        return this
    }

    override fun onHit(name: String, value: Any?) {
        callbacks.forEach { it.onHit(name, value) }
    }

    override fun onMiss(name: String, defValue: Any?) {
        callbacks.forEach { it.onMiss(name, defValue) }
    }

    override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
        callbacks.forEach { it.onUnexpected(name, reconciledValue, actualValue, comment) }
    }

}
