/*
 * Base for a state machine that holds a scope, a writer of pending messages and a busy flag. The
 * flag is set while collectSuspending runs its handler inside a coroutineScope. The companion's
 * invokeAll runs every Invocable in a list, in order.
 */
package app.core

import kotlin.jvm.functions.Function2

import kotlinx.coroutines.coroutineScope

abstract class StateMachine(
    val scope: Scope,
    handler: Function2<Any?, Any?, Any?>,
    var callback: FloatSource?
) {
    val pending = MessageSetWriter(9)
    var busy = false
    /**
     * The handler given to the constructor must be a HandlerReference, or the cast throws.
     */
    val owner: HandlerReference = handler as HandlerReference

    suspend fun collectSuspending(handler: Function2<Any?, Any?, Any?>) {
        // busy is true only while the coroutineScope block is suspended. It is cleared after the
        // scope returns.
        this.busy = true
        coroutineScope(ConstraintFlowSource(this, handler, null, 22))
        this.busy = false
    }

    companion object {
        @JvmStatic
        fun invokeAll(invocation: Invocation) {
            // items must be a List whose elements are all Invocable. Elements are invoked by
            // index, from 0 up to size − 1.
            val items: Any = invocation.items
            val size = (items as Collection<*>).size
            for (i in 0 until size) {
                ((items as List<*>)[i] as Invocable).invoke()
            }
        }
    }
}
