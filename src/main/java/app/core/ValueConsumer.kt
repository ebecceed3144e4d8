/*
 * Passes each value unchanged to target; the forwarding does not depend on kind.
 */
package app.core

import io.reactivex.functions.Consumer

/** Hands each value of a stream on to target (kind 3: the alert tray's list consumer). */
class ValueConsumer(val kind: Int, val target: Consumer<Any>) : Consumer<Any> {
    override fun accept(value: Any) {
        target.accept(value)
    }
}
