/*
 * Looks up two ordered lists of streamer button identifiers in the injected config container, each
 * through a companion experiment; the getters read the container on every access, so nothing is
 * cached.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.StreamerInterfaceConfig
import io.wondrous.sns.data.experiment.StringListExperiment

class TmgStreamerInterfaceConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : StreamerInterfaceConfig {
    override val streamerButtonsSortOrder: List<String> get() =
        STREAMER_BUTTONS_SORT_ORDER.getValue(config)

    override val streamerOverflowSortOrder: List<String> get() =
        STREAMER_OVERFLOW_SORT_ORDER.getValue(config)

    companion object {
        // The second argument supplies the default order, taken from LiveVideoButtons, for the
        // list experiment keyed by the first.
        val STREAMER_BUTTONS_SORT_ORDER = StringListExperiment.createExperiment("streamerButtonsSort", LiveVideoButtons.STREAMER_BUTTONS_DEFAULT_SORT)

        val STREAMER_OVERFLOW_SORT_ORDER = StringListExperiment.createExperiment("streamerOverflowSort", LiveVideoButtons.STREAMER_OVERFLOW_BUTTONS_DEFAULT_SORT)
    }
}
