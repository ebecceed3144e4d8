/*
 * Pool of subscriber slots for a shared flow: allocateSlot and freeSlot change the slot array, the
 * active count and the scan start under a lock on this object. The optional subscription count
 * flow is adjusted after the lock is released. Subclasses supply the slot type and the first
 * array.
 */
package app.core

import kotlin.Unit

import kotlin.coroutines.resume

abstract class SharedFlowSlots {
    @JvmField var slots: Array<SharedSlot?>? = null
    @JvmField var activeSlots = 0
    @JvmField var lastIndex = 0
    @JvmField var subscriptionCountFlow: SharedFlowImpl? = null

    val subscriptionCount: SharedFlowImpl
        get() = synchronized(this) {
            subscriptionCountFlow ?: app.core.SharedFlowImpl(
                1,
                Int.MAX_VALUE,
                BufferPolicy.DROP_OLDEST
            ).also {
                it.tryEmit(activeSlots)
                subscriptionCountFlow = it
            }
        }

    fun allocateSlot(): SharedSlot {
        var slot: SharedSlot
        val countFlow = synchronized(this) {
            var slots = this.slots
            if (slots == null) {
                slots = createSlotArray()
                this.slots = slots
            } else if (activeSlots >= slots.size) {
                // A full array doubles, so 4 active slots in 4 entries become 8 entries; the new
                // entries start null and are created on demand below.
                slots = slots.copyOf(slots.size * 2)
                this.slots = slots
            }
            
            var index = lastIndex
            
            // Scan from the last position for a slot that accepts this owner, wrapping around.
            do {
                slot = slots[index] ?: createSlot().also { slots[index] = it }
                index++
                if (index >= slots.size) {
                    index = 0
                }
            } while (!slot.allocateLocked(this))
            
            // The next allocation scans from just after the slot taken.
            lastIndex = index
            activeSlots++
            subscriptionCountFlow
        }
        countFlow?.increment(1)
        return slot
    }

    fun freeSlot(slot: SharedSlot) {
        val countFlow: SharedFlowImpl?
        val resumes = synchronized(this) {
            activeSlots--
            countFlow = subscriptionCountFlow
            if (activeSlots == 0) {
                lastIndex = 0
            }
            slot.freeLocked(this)
        }

        // Continuations returned by freeLocked are resumed outside the lock, and null entries are
        // skipped.
        for (continuation in resumes) {
            if (continuation != null) {
                continuation.resume(Unit)
            }
        }

        countFlow?.increment(-1)
    }

    abstract fun createSlot(): SharedSlot

    abstract fun createSlotArray(): Array<SharedSlot?>
}
