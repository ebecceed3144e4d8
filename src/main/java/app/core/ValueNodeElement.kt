/*
 * Wraps a ValueData as an element that either creates a ValueLayoutNode holding it or updates an
 * existing node in place.
 */
package app.core

import app.core.qd3

private class ValueNodeElement(
    val value: ValueData
) : qd3<ValueLayoutNode>() {
    override fun e(): ValueLayoutNode = ValueLayoutNode().apply { value = this@ValueNodeElement.value }

    override fun f(node: ValueLayoutNode) {
        // The node is marked dirty only when the value actually changed.
        if (node.value != value) {
            node.value = value
            node.markDirty()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ValueNodeElement) {
            return false
        }
        return other.value == value
    }

    override fun hashCode(): Int = value.hashCode()
}
