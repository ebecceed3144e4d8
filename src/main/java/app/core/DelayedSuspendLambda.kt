/*
 * Each extension returns a block that calls into the receiver when run: the first two start its
 * flow, the third reloads it.
 */
package app.core

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope

// Suspend blocks handed to a coroutine builder.
internal fun FlowHolder.firstStartTask(): suspend CoroutineScope.() -> Unit = {
    flow.start()
}

internal fun FlowHolder.secondStartTask(): suspend CoroutineScope.() -> Unit = {
    flow.start()
}

internal fun FlowHolder.reloadTask(): suspend CoroutineScope.() -> Unit = {
    reload()
}
