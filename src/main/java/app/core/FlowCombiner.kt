/*
 * Merges the latest value from each source into one array and passes a snapshot to the mapper once
 * every source has produced at least one value. One SourceCollector is launched per source, each
 * given its index, a shared active counter and a channel whose capacity equals the number of
 * sources. The loop then reads indexed entries from that channel until a receive returns no value.
 * Slots start as the uninitialized marker, and a countdown tracks how many slots are still unset.
 */
package app.core

import java.util.concurrent.atomic.AtomicInteger

public class FlowCombiner(
    private val sources: Array<ValueFlow>,
    private val config: FlowArrayHolder,
    private val mapper: CombineTransform,
    private val collector: ValueCollector,
) {
    public suspend fun combine(scope: CoroutineScope) {
        val uninitialized = Symbols.uninitialized
        val length = sources.size
        // With no sources there is nothing to launch or combine, so the call returns before a
        // channel is created.
        if (length == 0) {
            return
        }
        val array = arrayOfNulls<Any>(length)
        ArrayUtils.fill(0, length, uninitialized, array)
        val channel = Channels.create(length, 6, null)
        val activeCount = AtomicInteger(length)
        var i = 0
        while (i < length) {
            Launcher.launch(scope, null, null, SourceCollector(sources, i, activeCount, channel, null), 3)
            i++
        }
        // Epoch of the last value taken from each source; a source contributes at most once per round.
        val lastEpoch = ByteArray(length)
        val receiver = channel
        var remaining = length
        var epoch = 1
        while (true) {
            // Suspends for the first entry of a round. When receiveCatching yields no value,
            // valueOrNull gives null and the outer loop ends.
            var entry = ReceiveResult.valueOrNull(receiver.receiveCatching()) as IndexedEntry? ?: break
            while (true) {
                val index = entry.index
                val previous = array[index]
                array[index] = entry.value
                // A slot is counted down only the first time it changes from the marker. For
                // example, with two sources, A's first value takes remaining from 2 to 1 and
                // nothing is emitted; B's first value takes it to 0 and the mapper runs.
                if (previous === uninitialized) {
                    remaining -= 1
                }
                // A second entry from the same index in one round still overwrites the slot, but
                // it ends the round, so the mapper sees it at once.
                if (lastEpoch[index].toInt() == epoch) {
                    break
                }
                lastEpoch[index] = epoch.toByte()
                // tryReceive does not suspend, so this drains only entries already buffered and
                // ends the round when the channel is empty.
                entry = ReceiveResult.valueOrNull(receiver.tryReceive()) as IndexedEntry? ?: break
            }
            if (remaining == 0) {
                // The output array is sized from config.flows, not from sources.
                val size = config.flows.size
                val values = arrayOfNulls<CombinedValue>(size)
                ArrayUtils.copyInto(0, 0, 14, array, values)
                mapper.invoke(collector, values)
            }
            // The epoch is kept in byte range so it can be compared with the byte stored in
            // lastEpoch after it wraps.
            epoch = (epoch + 1).toByte().toInt()
        }
    }
}
