/*
 * Runs a ChatSuspendLambda for the given request id on the session manager's service in default
 * execution mode.
 */
package app.core

private suspend fun refreshSession(session: SearchContext, requestId: Int) {
    val manager = session.manager
    val controller = manager.service
    controller.execute(ExecutionMode.Default, ChatSuspendLambda(controller, requestId))
}
