/*
 * Reads the controller's state and turns any thrown Throwable into a ReadFailure carrying the
 * controller's error code. The paired Boolean is always true.
 */
package app.core

class SafeCallCoroutine(
    val controller: RetryController
) {
    suspend operator fun invoke(): Pair<NodeState, Boolean> = invokeSuspend()

    suspend fun invokeSuspend(): Pair<NodeState, Boolean> {
        val res: NodeState = try {
            controller.readState(true) as NodeState
        } catch (ex: Throwable) {
            ReadFailure(cause = ex, errorCode = controller.errorSource().errorCode() as Int)
        }
        return Pair(res, true)
    }
}
