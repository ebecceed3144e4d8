/*
 * Modifier element that carries a spacing amount. createModifier builds a SpacingModifierNode with
 * it, and updateModifier copies it onto an existing node; both also set enabled to true. Equality
 * compares amount only.
 */
package app.core

public class FloatSpacingNode(@JvmField public val amount: Float) : ModifierNodeElement<SpacingModifierNode>() {

    override fun updateModifier(node: LayoutNodeBase) {
        val spacingNode = node as SpacingModifierNode
        spacingNode.amount = amount
        spacingNode.enabled = true
    }

    override fun hashCode(): Int = 31 * java.lang.Float.floatToIntBits(amount) + java.lang.Boolean.TRUE.hashCode()

    override fun equals(other: Any?): Boolean {
        return this === other || (other is FloatSpacingNode && amount == other.amount)
    }

    override fun createModifier(): LayoutNodeBase {
        return SpacingModifierNode().apply {
            amount = this@FloatSpacingNode.amount
            enabled = true
        }
    }
}
