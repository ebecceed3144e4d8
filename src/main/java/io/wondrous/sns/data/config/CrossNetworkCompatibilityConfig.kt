/*
 * Declares two boolean checks keyed by a network string that may be null.
 */
package io.wondrous.sns.data.config

interface CrossNetworkCompatibilityConfig {
    fun shouldHostAppDisplayProfile(network: String?): Boolean
    fun isMiniProfileChatActionsEnabled(network: String?): Boolean
}
