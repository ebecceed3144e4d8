/*
 * A suspend callable that, when invoked in a coroutine scope, passes its owner to
 * ChatViewModel.process.
 */
package app.core

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope

class CollectJob(val owner: ChatViewModel, val caseIndex: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ChatViewModel.process(this.owner)
    }
}
