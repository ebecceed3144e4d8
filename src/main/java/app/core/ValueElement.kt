/*
 * Compose modifier element wrapping one ValueHolder2; each update hands the node the current value
 * and invalidates its layout.
 */
package app.core

import androidx.compose.ui.node.ModifierNodeElement

class ValueElement(
    val value: ValueHolder2
) : ModifierNodeElement<ValueNode>() {
    override fun create(): ValueNode {
        return ValueNode(
            value = value
        )
    }

    override fun update(node: ValueNode) {
        node.value = value
        node.invalidateLayout()
    }

    // Equal only when wrapping the same instance
    override fun equals(other: Any?): Boolean {
        return this === other || (other is ValueElement && value === other.value)
    }

    /**
     * Hashing the value gives identical wrapped instances equal hashes, as equals requires.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }
}
