/*
 * Runs as a suspending lambda over a ConversationsFragment and picks its work by mode: 0 launches
 * a FragmentTask and returns its result, any other mode fetches conversations and returns Unit.
 */
package app.core

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope

class SuspendAction(
    private val inner: ConversationsFragment,
    private val mode: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                return ByteChecks.launchScoped(FragmentTask(inner, null, 1))
            }
            else -> {
                ConversationsFragment.fetchConversations(inner)
                return Unit
            }
        }
    }
}
