/*
 * Exposes the viewers overflow menu button order by reading the "viewersOverflowSort" string list
 * experiment from the supplied config container.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.ViewersOverflowConfig
import io.wondrous.sns.data.experiment.StringListExperiment

class TmgViewersOverflowConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : ViewersOverflowConfig {

    /**
     * This is a getter, not a stored value, so each read queries the container again instead of
     * keeping the first result.
     */
    override val sortOrder: List<String> get() =
        VIEWERS_OVERFLOW_BUTTONS_ORDER.getValue(config)

    companion object {
        val VIEWERS_OVERFLOW_BUTTONS_ORDER = StringListExperiment.createExperiment("viewersOverflowSort",
            LiveVideoButtons.VIEWERS_OVERFLOW_MENU_DEFAULT_SORT)
    }
}
