/*
 * Holds two relationship flags that both default to false.
 */
package io.wondrous.sns.data.model

/**
 * following is a var and can be changed in place, which also changes this data class's equals and
 * hashCode results.
 */
data class SnsRelations(var following: Boolean = false, val blocked: Boolean = false)
