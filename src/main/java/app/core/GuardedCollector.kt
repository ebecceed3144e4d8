package app.core

import kotlin.Unit

import kotlin.coroutines.coroutineContext

/**
 * The block runs exactly once per guard call. On failure it gets the thrown error, and that same
 * exception is then rethrown.
 */
class GuardedCollector(val collector: Collector, val block: suspend (FlowCollector<*>, Throwable?) -> Unit) : Guard {
    override suspend fun guard(downstream: FlowCollector<*>) {
        try {
            this.collector.collect(downstream)
        } catch (e: Throwable) {
            val wrapper = ExceptionWrapper(e)
            Utf8Base.runSafely(wrapper, this.block, e)
            throw e
        }
        // Completed normally: run the block with no cause on a collector bound to the current context.
        val safeCollector = ContextCollector(downstream, coroutineContext)
        try {
            this.block(safeCollector, null)
        } finally {
            // Released even if the block throws.
            safeCollector.release()
        }
    }
}
