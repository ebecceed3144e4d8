/*
 * Declares a single read-only Boolean property for implementations to supply.
 */
package io.wondrous.sns.data.config

interface EconomyConfig {
    val invalidateBalanceOnDisplay: Boolean
}
