/*
 * Turns video-calling experiments in the injected config container into the flags and the
 * bottom-bar button order that VideoCallingConfig exposes. Every getter goes back to the container
 * on each read, so a container whose values change is reflected at once. Boolean flags come from
 * isOn, and the button order comes from a string-list experiment.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.VideoCallingButtons
import io.wondrous.sns.data.config.VideoCallingConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

/**
 * Configuration controlling experiments to interact with various aspects of video calling
 */
class TmgVideoCallingConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : VideoCallingConfig {
    /**
     * The master flag is read on its own, and none of the other getters here consult it.
     */
    override val enabled: Boolean get() = ENABLED.isOn(config)

    override val allowOutgoingCalls: Boolean get() = ALLOW_OUTGOING_CALLS.isOn(config)

    /**
     * The default list comes from VideoCallingButtons.DEFAULT_SORT, which is passed when the
     * experiment is created below.
     */
    override val bottomBarButtons: List<String> get() = BOTTOM_MENU_BUTTON_ORDER.getValue(config)

    override val canVideoCallSkout: Boolean get() = CAN_VIDEO_CALL_SKOUT.isOn(config)

    override val showDisableOptionOnMenu: Boolean get() = SHOW_DISABLE_OPTION_ON_MENU.isOn(config)

    override val showOptOutOptionOnMenu: Boolean get() = SHOW_OPT_OUT_OPTION_ON_MENU.isOn(config)

    override val chatCalloutEnabled: Boolean get() = CHAT_CALLOUT_ENABLED.isOn(config)

    override val modbotWarningEnabled: Boolean get() = MODBOT_WARNING_ENABLED.isOn(config)

    companion object {
        // Every flag here starts OFF except the modbot warning, which is created ON and so stays
        // enabled unless the container turns it off.
        val ENABLED = BooleanExperiment.createExperiment("videoCalling.enabled", BooleanVariant.OFF)

        val CAN_VIDEO_CALL_SKOUT = BooleanExperiment.createExperiment("videoCalling.canVideoCallSkout", BooleanVariant.OFF)

        val ALLOW_OUTGOING_CALLS = BooleanExperiment.createExperiment("videoCalling.allowOutgoingCalls", BooleanVariant.OFF)

        val SHOW_DISABLE_OPTION_ON_MENU = BooleanExperiment.createExperiment("videoCalling.showDisableOptionOnMenu", BooleanVariant.OFF)

        val SHOW_OPT_OUT_OPTION_ON_MENU = BooleanExperiment.createExperiment("videoCalling.showOptOutOptionOnMenu", BooleanVariant.OFF)

        val BOTTOM_MENU_BUTTON_ORDER = StringListExperiment.createExperiment("videoCalling.bottomMenu.order", VideoCallingButtons.DEFAULT_SORT)

        val CHAT_CALLOUT_ENABLED = BooleanExperiment.createExperiment("videoCalling.chatCalloutEnabled", BooleanVariant.OFF)

        val MODBOT_WARNING_ENABLED = BooleanExperiment.createExperiment("videoCalling.modbotWarningEnabled", BooleanVariant.ON)
    }
}
