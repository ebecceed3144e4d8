/*
 * Compose modifier element that creates a ColorShapeNode and pushes the new color and shape into
 * it when the element changes; equals decides whether Compose calls update at all.
 */
package app.core

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement

internal class ColorShapeElement(
    val color: Color,
    val shape: SlotFactory
) : ModifierNodeElement<ColorShapeNode>() {
    /**
     * alpha is fixed at 1, so in equals and hashCode it never tells two elements apart; only color
     * and shape do.
     */
    val alpha: Float = 1f

    override fun create(): ColorShapeNode {
        return ColorShapeNode(
            color = color,
            shape = shape,
            size = Size.Unspecified
        )
    }

    override fun update(node: ColorShapeNode) {
        node.color = color
        // Layout is invalidated only when the shape actually changed, while measurements are
        // invalidated on every update.
        if (node.shape != shape) {
            node.shape = shape
            node.invalidateLayout()
        }
        node.invalidateMeasurements()
    }

    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? ColorShapeElement ?: return false
        return color == otherModifier.color &&
                alpha == otherModifier.alpha &&
                shape == otherModifier.shape
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        // empty slot kept in the hash
        result = 31 * result
        result = 31 * result + alpha.hashCode()
        result = 31 * result + shape.hashCode()
        return result
    }

}
