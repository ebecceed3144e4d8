/*
 * Supplies a pointer icon to a PointerHoverIconNode: create sets it on a new node, and update
 * reassigns it only when it differs, calling updateIcon just when the node's overrideDescendants
 * is set.
 */
package app.core

/** ModifierNodeElement that updates a PointerHoverIconNode */
class PointerHoverIconElement(
    val icon: PointerIcon,
) : ModifierNodeElement<PointerHoverIconNode>() {

    override fun create(): PointerHoverIconNode {
        return PointerHoverIconNode().also { it.icon = icon }
    }

    override fun update(node: PointerHoverIconNode) {
        if (node.icon != icon) {
            node.icon = icon
            if (node.overrideDescendants) {
                node.updateIcon()
            }
        }
    }

    /**
     * Starts from icon.type and folds in a constant false, the fixed overrideDescendants value
     * that toString reports.
     */
    override fun hashCode(): Int {
        var result = icon.type
        result = 31 * result + false.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointerHoverIconElement) return false
        return icon == other.icon
    }

    override fun toString(): String {
        return "PointerHoverIconModifierElement(icon=$icon, overrideDescendants=false)"
    }
}
