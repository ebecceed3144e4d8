/*
 * Pairs a shoutout price with its product id as a value type.
 */
package io.wondrous.sns.data.model

data class ShoutoutConfig(val price: Int, val productId: String)
