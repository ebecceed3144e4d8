/*
 * Wraps a concurrent set. The boolean from add tells the caller whether the value was new, which
 * the manager uses to drop duplicates.
 */
package io.wondrous.sns.data.tmg.experiment

import com.meetme.util.concurrent.ConcurrentHashSet
import javax.inject.Inject

class ExperimentAssignmentStore<E> @Inject constructor() {
    private val storage = ConcurrentHashSet<E>()
    fun add(value: E) = storage.add(value)
    fun remove(value: E) = storage.remove(value)
    fun contains(value: E) = storage.contains(value)
}
