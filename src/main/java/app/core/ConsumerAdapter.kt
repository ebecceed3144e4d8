/*
 * Lets an RxJava subscription call a Kotlin function typed on Any?; whatever the function returns
 * is discarded.
 */
package app.core

import io.reactivex.functions.Consumer

/**
 * Hands each value of a subscription to a Kotlin function; kind only tells the call sites apart.
 */
class ConsumerAdapter(@JvmField val kind: Int, @JvmField val fn: Function1<Any?, Any?>) : Consumer<Any?> {
    override fun accept(value: Any?) {
        fn.invoke(value)
    }
}
