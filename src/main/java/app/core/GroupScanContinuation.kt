package app.core

import kotlin.Unit

/**
 * Builds the sequence body that yields the element of every occupied slot of [set]'s backing
 * storage, storing the slot index in [cursor] right before the element is yielded.
 */
fun scanGroups(
    set: ScatterSetView,
    cursor: ScanCursor,
): suspend SequenceScope<Any?>.() -> Unit = scan@{
    val groups = set.backing.metadata
    // The last metadata entry is not scanned, so a size below 2 means there are no groups and
    // nothing is yielded.
    val lastIndex = groups.size - 2
    if (lastIndex < 0) return@scan

    for (groupIdx in 0..lastIndex) {
        var group = groups[groupIdx]
        // Skip groups whose eight control bytes are all empty or deleted
        if (group.inv() shl 7 and group and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
            // The last group may hold fewer than eight slots
            val slotCount = 8 - (groupIdx - lastIndex).inv().ushr(31)
            for (slotIdx in 0 until slotCount) {
                // A control byte below 0x80 marks an occupied slot
                if (group and 0xFFL < 0x80L) {
                    val index = (groupIdx shl 3) + slotIdx
                    cursor.current = index
                    yield(set.backing.elements[index])
                }
                // Shifting moves the next slot's control byte into the low byte.
                group = group shr 8
            }
            // A short group can only be the last one, so the scan stops there.
            if (slotCount != 8) return@scan
        }
    }
}
