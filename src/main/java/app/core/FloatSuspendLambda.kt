package app.core

/**
 * Builds a suspend lambda that runs the node's offset action with a vertical offset of the
 * given value and returns the y part of the resulting offset.
 */
internal fun FloatSuspendLambda(owner: ScrollHandle): suspend (Float) -> Float = { value ->
    val config = owner.node.config
    val offsetAction = checkNotNull(
        config.properties.get(ActionKeys.offsetAction) as (suspend (PackedOffset) -> PackedOffset)?
    )
    val range = owner.node.config.getValue(PropertyKeys.verticalRange) as ScrollRange
    // x in the high 32 bits, y in the low 32 bits
    val packed = (0.0f.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
    val result = offsetAction(PackedOffset(packed))
    Float.fromBits((result.packedValue and 0xffffffffL).toInt())
}
