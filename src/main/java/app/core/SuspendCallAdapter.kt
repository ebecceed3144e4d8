/*
 * Adapts a service call for a suspending method. The call is deserialized from the invocation, and
 * the continuation is resumed with the awaited result.
 */
package app.core

import kotlin.Unit

/**
 * Awaits the adapted call of a suspending service method; failures other than fatal VM errors
 * are handed to the continuation.
 */
class SuspendCallAdapter<T : Any, R>(
    responseType: RequestBuilder2,
    responseConverter: ResponseConverter<ResponseBody, T>,
    callAdapter: ServiceMethodInfo,
    val retrofit: TypeResolver,
    val isNullable: Boolean
) : BaseCallAdapter<T, R>(responseType, responseConverter, callAdapter) {
    override fun adapt(
        call: Invocation,
        args: Array<Any?>
    ): Any {
        val deferred = retrofit.deserialize(call)
        // Suspending methods receive their continuation as the final argument, so args must not be
        // empty.
        @Suppress("UNCHECKED_CAST")
        val continuation = args.last() as Continuation<T>
        return try {
            // When isNullable is set, awaitNullable is used, which lets a null body resume the
            // continuation instead of failing.
            if (isNullable) {
                (deferred as Call<Unit?>).awaitNullable(continuation)
            } else {
                deferred.await(continuation)
            }
        } catch (e: Throwable) {
            run {
                if (!(e !is VirtualMachineError && e !is ThreadDeath && e !is LinkageError)) throw e
                e.suspendWithException(continuation)
            }
        }
    }
}
