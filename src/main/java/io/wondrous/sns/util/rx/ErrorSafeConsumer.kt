/*
 * Wraps a consumer so that a RuntimeException thrown while handling an item goes, with that item,
 * to a second handler instead of upstream.
 */
package io.wondrous.sns.util.rx

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer

/**
 * A consumer that delegates error handling to the second consumer
 *
 */
class ErrorSafeConsumer<T> constructor(
    private val onNext: Consumer<T>,
    private val onDownstreamError: BiConsumer<T, RuntimeException?>
) : Consumer<T> {

    @Throws(Exception::class)
    override fun accept(t: T) {
        try {
            onNext.accept(t)
        } catch (ex: RuntimeException) {
            // Only RuntimeException is caught, so checked exceptions from onNext still propagate
            // to the caller of accept.
            onDownstreamError.accept(t, ex)
        }
    }

    companion object {

        @JvmStatic
        fun <T> safeConsumer(onNext: Consumer<T>, onDownstreamError: BiConsumer<T, RuntimeException?>): Consumer<T> =
            ErrorSafeConsumer(onNext, onDownstreamError)
    }
}
