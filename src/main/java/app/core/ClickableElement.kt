/*
 * Describes a clickable modifier node built from an interaction source and an optional indication:
 * create makes a ClickableNode from both, and update pushes them into an existing node with fixed
 * remaining arguments. Equality compares indication by value but interactionSource by identity.
 */
package app.core

internal class ClickableElement(
    val interactionSource: RememberedObject,
    val indication: ValueProvider?
) : ModifierNodeElement<ClickableNode>() {
    override fun create(): ClickableNode {
        return ClickableNode(interactionSource, indication)
    }

    override fun update(node: ClickableNode) {
        val enabled: Boolean = !node.isActive
        node.updateState(indication, null, false, true, null, interactionSource)
        // Runs only when node.isActive was false before updateState; notifyChange is then called
        // with false and then true, in that order.
        if (enabled) {
            node.notifyChange(false)
            node.notifyChange(true)
        }
    }

    override fun hashCode(): Int {
        var result = indication?.hashCode() ?: 0
        result = 961 * result + false.hashCode()
        result = 31 * result + true.hashCode()
        result = 29791 * result + interactionSource.hashCode()
        result = 923521 * result + true.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || ClickableElement::class != other::class) return false
        val otherImpl = other as ClickableElement
        if (indication != otherImpl.indication) return false
        return interactionSource === otherImpl.interactionSource
    }
}
