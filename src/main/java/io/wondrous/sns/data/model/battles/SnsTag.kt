/*
 * A Kotlin data class with defaults; @JvmOverloads gives Java constructors that take only the
 * leading arguments.
 */
package io.wondrous.sns.data.model.battles

/**
 * A battle tag; a tag known only by its name shows that name. Tags sort by score, highest first.
 */
data class SnsTag @JvmOverloads constructor(
    val name: String,
    val displayName: String = name,
    val score: Int = 0,
    val suggested: Boolean = false,
    val authorized: Boolean? = null,
    val allowedFeatures: List<String>? = null
) : Comparable<SnsTag> {

    /**
     * Compares other to this, which reverses the natural order: scores 5 and 3 sort as 5, then 3.
     */
    override fun compareTo(other: SnsTag): Int = other.score.compareTo(score)
}
