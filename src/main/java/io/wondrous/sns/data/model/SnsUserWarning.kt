/*
 * Immutable record of one user warning: numeric id, display text, origin and type.
 */
package io.wondrous.sns.data.model

data class SnsUserWarning(
        val warningId: Int,
        val title: String,
        val body: String,
        val source: String,
        val referenceId: String,
        val type: String
)
