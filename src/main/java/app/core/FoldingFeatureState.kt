/*
 * Describes a fold or hinge by its bounds, a FoldingFeatureType and a FoldingType, and rejects
 * invalid bounds at construction. equals, hashCode and toString cover all three fields.
 */
package app.core

class FoldingFeatureState(
    val bounds: WindowBounds,
    val state: FoldingFeatureType,
    val orientation: FoldingType
) {
    init {
        // Only an all-zero size is rejected, so a 0×100 line passes.
        if (bounds.width == 0 && bounds.height == 0) {
            throw IllegalArgumentException("Bounds must be non zero")
        }
        // Throws only when both left and top are non-zero: left 0, top 50 passes, while left 10,
        // top 50 throws.
        if (bounds.left != 0 && bounds.top != 0) {
            throw IllegalArgumentException(
                "Bounding " +
                    "rectangle must start at the top or left window edge for folding features"
            )
        }
    }

    fun getOrientationFlag(): GservicesFlag {
        val bounds = bounds
        // A square such as 100×100 yields VERTICAL.
        return if (bounds.width > bounds.height) {
            GservicesFlag.HORIZONTAL
        } else {
            GservicesFlag.VERTICAL
        }
    }

    /**
     * Any HINGE separates, while a FOLD does so only when orientation is HALF_OPENED.
     */
    fun isSeparating(): Boolean = (
            state == FoldingFeatureType.HINGE || (
                state == FoldingFeatureType.FOLD && orientation == FoldingType.HALF_OPENED
                )
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FoldingFeatureState
        if (bounds != other.bounds) return false
        if (state != other.state) return false
        if (orientation != other.orientation) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bounds.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + orientation.hashCode()
        return result
    }

    override fun toString(): String = FoldingFeatureState::class.java.simpleName + " { $bounds, " +
            "type=$state, state=$orientation }"
}
