/*
 * Immutable record of a purchased product id and a timestamp; Serializable, so it can go through
 * Java serialization.
 */
package io.wondrous.sns.data.model

import java.io.Serializable

data class SnsPurchaseInfo(
        val productId: String,
        val timestamp: Long
) : Serializable
