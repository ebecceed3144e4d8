/*
 * Decides per network id whether two host-app behaviours apply. Both use list experiments in which
 * an empty list, the default, lets every network qualify.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig
import io.wondrous.sns.data.experiment.StringListExperiment

class TmgCrossNetworkCompatibilityConfig(private val config: ConfigContainer = EmptyConfigContainer()) : CrossNetworkCompatibilityConfig {
    companion object {
        val MINI_PROFILE_CHAT_ACTIONS_NETWORKS = StringListExperiment.createExperiment(
                name = "crossNetworkCompatibility.miniprofileChatActions",
                defaultValue = emptyList<String>()
        )

        val DISPLAY_PROFILE_NETWORKS = StringListExperiment.createExperiment(
                name = "crossNetworkCompatibility.shouldHostAppDisplayProfile",
                defaultValue = emptyList<String>()
        )
    }

    /**
     * Returns true when the configured list is empty or contains network. For example, with
     * ["a","b"], "a" gives true, while "c" or null gives false.
     */
    override fun isMiniProfileChatActionsEnabled(network: String?): Boolean {
        val ids = MINI_PROFILE_CHAT_ACTIONS_NETWORKS.getValue(config)
        return ids.isEmpty() || ids.contains(network)
    }

    /**
     * Applies the same empty-means-all rule as above, but checks its own separately configured
     * list.
     */
    override fun shouldHostAppDisplayProfile(network: String?): Boolean {
        val ids = DISPLAY_PROFILE_NETWORKS.getValue(config)
        return ids.isEmpty() || ids.contains(network)
    }
}
