/*
 * Defines the fields shared by the provider response classes, so callers can handle entries
 * without knowing their concrete type.
 */
package io.wondrous.sns.api.tmg.rewards.response

@Deprecated("Will be removed once the new config endpoint is established.")
interface TmgRewardResponse {
    val provider: String
    val priority: Int
    val offerText: String
    val category: String
    val enabled: Boolean
}
