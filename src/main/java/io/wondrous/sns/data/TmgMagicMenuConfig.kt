/*
 * Exposes the magic menu settings (whether it is on, its section order and its gesture order) by
 * reading experiments from a config container. Each experiment is created with a default value,
 * and an EmptyConfigContainer is used when none is supplied. The properties are getters, so they
 * read the container again on every access.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.MagicMenuConfig
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant
import io.wondrous.sns.data.model.GestureType
import io.wondrous.sns.data.tmg.converter.TmgConverter

class TmgMagicMenuConfig(private val config: ConfigContainer = EmptyConfigContainer()) : MagicMenuConfig {

    override val enabled get() = IS_ENABLED.isOn(config)

    override val order get() = SORT_ORDER.getValue(config)

    override val gesturesOrder: List<GestureType> get() {
        // Names that toGestureType maps to null are dropped, so an unknown name shortens the list
        // instead of failing.
        return GESTURES_ORDER.getValue(config).mapNotNull {
            TmgConverter.toGestureType(it)
        }
    }

    companion object {
        /**
         * Created with the OFF variant as its default.
         */
        val IS_ENABLED = BooleanExperiment.createExperiment("magicMenu.enabled", BooleanVariant.OFF)

        private val DEFAULT_SORT_ORDER = listOf("touchUp", "masks", "backgrounds", "gestures")
        val SORT_ORDER = StringListExperiment.createExperiment("magicMenu.order", DEFAULT_SORT_ORDER)

        private val DEFAULT_GESTURES_ORDER = listOf("heart", "thumbs", "pray")
        /**
         * The listed names must match what TmgConverter.toGestureType recognizes, or gesturesOrder
         * drops them.
         */
        val GESTURES_ORDER = StringListExperiment.createExperiment("magicMenu.gestures.order", DEFAULT_GESTURES_ORDER)
    }
}
