/*
 * Lazily yields the contents of a hash table or group into a sequence, picking key/value entries,
 * keys, elements or values by mode. collect casts the source to the holder type that mode expects,
 * then hands emitSlots a long array of control bytes and a lambda that maps a slot index to the
 * item. emitSlots reads eight control bytes per long and yields one item for each occupied slot
 * into the shared SequenceScope.
 */
package app.core

import kotlin.sequences.SequenceScope

class ChunkCollector(
    private val mode: Int,
    private val source: Any,
    private val collector: SequenceScope<Any?>,
) {

    suspend fun collect() {
        // A source that is not the holder type the mode expects makes the cast throw
        // ClassCastException.
        when (mode) {
            0 -> { // key/value pairs
                val t = (source as TableHolder).t

                emitSlots(t.a) { k ->
                    val key = t.b[k]
                    val value = t.c[k]

                    Entry(key, 1, value)
                }
            }
            1 -> { // keys
                val t = (source as TableHolder).t
                emitSlots(t.a) { k -> t.b[k] }
            }
            2 -> { // elements
                val s = (source as GroupHolder).s
                emitSlots(s.a) { k -> s.b[k] }
            }
            else -> { // values
                val t = (source as EntryHolder).t as app.core.Table
                emitSlots(t.a) { k -> t.c[k] }
            }
        }
    }

    // A control byte below 0x80 marks an occupied slot; the last group only covers 7 slots.
    private suspend fun emitSlots(control: LongArray, item: (Int) -> Any?) {
        
        // The last long of the array is never scanned; with fewer than two longs nothing is
        // yielded.
        val slotCount = control.size - 2

        if (slotCount < 0) return

        for (i in 0..slotCount) {
            var slotMask = control[i]
            // Groups that match this mask test are skipped whole; the others are checked byte by
            // byte.
            val isFullyEmpty = ((slotMask.inv() shl 7) and slotMask and -9187201950435737472L) == -9187201950435737472L
            if (!isFullyEmpty) {
                val slotLimit = if (i < slotCount) 8 else 7
                for (slotNum in 0 until slotLimit) {
                    if ((slotMask and 255L) < 128L) {
                        // Slot index is group times eight plus byte position, so byte 3 of group 2
                        // maps to index 19.
                        collector.yield(item(i * 8 + slotNum))
                    }
                    // Shifting brings the next slot's control byte into the low eight bits for the
                    // test above.
                    slotMask = slotMask shr 8
                }
            }
        }
    }
}
