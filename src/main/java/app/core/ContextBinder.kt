/*
 * Wraps an enabled flag and a dispatcher function as a node element: create builds a fresh
 * ContextNode from both values, and update copies them onto an existing node. Equality compares
 * the dispatcher by identity, so two binders holding distinct but equivalent lambdas count as
 * different.
 */
package app.core

import kotlin.jvm.functions.Function1

class ContextBinder(
    val dispatcher: Function1<Any?, Any?>,
    val enabled: Boolean,
) : NodeElement<LayoutNodeBase>(), InspectableElement {
    override fun create(): LayoutNodeBase {
        return ContextNode(enabled, false, dispatcher)
    }

    override fun update(node: LayoutNodeBase) {
        // The cast assumes the node was produced by this element's create; any other node type
        // throws ClassCastException.
        val contextNode = node as ContextNode
        contextNode.enabled = enabled
        contextNode.dispatcher = dispatcher
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ContextBinder) {
            return false
        } else {
            val that = other
            if (enabled == that.enabled &&
                dispatcher === that.dispatcher
            ) {
                return true
            }
        }

        return false
    }

    override fun hashCode(): Int {
        var v = enabled.hashCode()
        v = v * 0x1F + dispatcher.hashCode()
        return v
    }
}
