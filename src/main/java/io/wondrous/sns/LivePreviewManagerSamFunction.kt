/*
 * Wraps a Kotlin lambda as an RxJava Function, passing each input straight through.
 */
package io.wondrous.sns

import io.reactivex.functions.Function

internal class LivePreviewManagerSamFunction<Out>(
    private val function: (Any?) -> Out
) : Function<Any?, Out> {

    @Throws(Exception::class)
    override fun apply(t: Any) = function.invoke(t)
}
