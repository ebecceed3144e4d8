/*
 * Exposes the battles feature settings by looking each one up in a ConfigContainer through a named
 * experiment declared in the companion object. Every getter is a computed property, so it reads
 * the container again on each access and nothing is stored in this class. Flags resolve through
 * isOn against a declared default variant. The integer, string and list settings return typed
 * values through getValue, each with its own default. When no container is passed, an
 * EmptyConfigContainer is used instead.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class TmgBattlesConfig(private val config: ConfigContainer = EmptyConfigContainer()) : BattlesConfig {

    /**
     * The experiment objects here are public, so other code can refer to the same keys and
     * defaults; each name string is the key looked up in the container.
     */
    companion object {
        val IS_ENABLED = BooleanExperiment.createExperiment(
            name = "battles.enabled",
            defaultVariant = BooleanVariant.OFF
        )
        val NUE_DIALOG_ENABLED = BooleanExperiment.createExperiment(
            name = "battles.newUserExperienceEnabled",
            defaultVariant = BooleanVariant.OFF
        )
        val DISPLAYS_CHALLENGERS_LIST = BooleanExperiment.createExperiment(
            name = "battles.displayChallengersList",
            defaultVariant = BooleanVariant.OFF
        )
        val CAN_START_BATTLE = BooleanExperiment.createExperiment(
            name = "battles.canStartBattle",
            defaultVariant = BooleanVariant.OFF
        )
        val SHOWS_VS_ICON_IN_FEED = BooleanExperiment.createExperiment(
            name = "battles.showVsInFeed",
            defaultVariant = BooleanVariant.OFF
        )
        val SHOWS_TAGS_IN_FEED = BooleanExperiment.createExperiment(
            name = "battles.showTagsInFeed",
            defaultVariant = BooleanVariant.OFF
        )
        val SKIP_BATTLE = BooleanExperiment.createExperiment(
            name = "battles.canSkipBattle",
            defaultVariant = BooleanVariant.OFF
        )
        val CAN_SHOW_FAVORITE_DURING_COOLDOWN = BooleanExperiment.createExperiment(
            name = "battles.canFavoriteInCooldown",
            defaultVariant = BooleanVariant.OFF
        )
        val CAN_REMATCH_BATTLE = BooleanExperiment.createExperiment(
            name = "battles.rematchEnabled",
            defaultVariant = BooleanVariant.OFF
        )
        /**
         * Unlike the other flags in this class, this one defaults to ON, so the end message is
         * shown unless configuration turns it off.
         */
        val SHOW_BATTLES_END_MESSAGE = BooleanExperiment.createExperiment(
            name = "battles.showBattleEndMessage",
            defaultVariant = BooleanVariant.ON
        )
        val SHOW_WINS_IN_STREAMER_PROFILE = BooleanExperiment.createExperiment(
            name = "streamerProfile.showBattleWins",
            defaultVariant = BooleanVariant.OFF
        )
        /**
         * The minimum is returned exactly as configured; nothing here clamps it, so a zero or
         * negative value passes straight through to callers.
         */
        val MINIMUM_WINS_REQUIRED_STREAMER_PROFILE = IntegerExperiment.createExperiment(
            name = "streamerProfile.minimumBattleWins",
            defaultValue = 1
        )
        /**
         * No default is given, so the start sound stays null unless the key is configured.
         */
        val BATTLE_START_SOUND = StringExperiment.createExperiment("battles.battleStartSound", null)
        /**
         * Defaults to the shared button ordering defined in LiveVideoButtons.
         */
        val STREAMER_BUTTONS = StringListExperiment.createExperiment(
            name = "battles.streamerButtons",
            defaultValue = LiveVideoButtons.BATTLES_STREAMER_BUTTONS_DEFAULT_SORT
        )
        /**
         * The defaults here, 5 and 60, are exposed through separate getters; this class never
         * combines them into a rate.
         */
        val STATIC_GIFTS_ALLOWED_IN_CHAT = IntegerExperiment.createExperiment(
            name = "battles.staticGiftsAllowedInChat",
            defaultValue = 5
        )
        val STATIC_GIFTS_IN_CHAT_TIMEFRAME = IntegerExperiment.createExperiment(
            name = "battles.staticGiftsInChatTimeframe",
            defaultValue = 60
        )
    }

    override val battlesEnabled get() = IS_ENABLED.isOn(config)

    override val battlesNueDialogEnabled get() = NUE_DIALOG_ENABLED.isOn(config)

    override val displayChallengersList get() = DISPLAYS_CHALLENGERS_LIST.isOn(config)

    override val canStartBattle get() = CAN_START_BATTLE.isOn(config)

    override val vsIconInFeedEnabled get() = SHOWS_VS_ICON_IN_FEED.isOn(config)

    override val battleTagInFeedEnabled get() = SHOWS_TAGS_IN_FEED.isOn(config)

    override val battlesStreamerButtons: List<String> get() {
        return STREAMER_BUTTONS.getValue(config)
    }

    override val canRematchBattle: Boolean get() = CAN_REMATCH_BATTLE.isOn(config)

    override val canSkipBattle: Boolean get() = SKIP_BATTLE.isOn(config)

    override val canShowFavoriteInCooldown: Boolean get() = CAN_SHOW_FAVORITE_DURING_COOLDOWN.isOn(config)

    override val canShowBattlesEndChatMessage: Boolean get() = SHOW_BATTLES_END_MESSAGE.isOn(config)

    override val canShowBattleWinsInStreamerProfile: Boolean get() = SHOW_WINS_IN_STREAMER_PROFILE.isOn(config)

    override val minimumWinsStreamerProfile: Int get() = MINIMUM_WINS_REQUIRED_STREAMER_PROFILE.getValue(config)

    /**
     * Appends the file extension to the configured base name, so "horn" becomes "horn.ogg". A null
     * value short-circuits at the safe call and stays null rather than becoming "null.ogg".
     */
    override val battleStartSound: String? get() {
        return BATTLE_START_SOUND.getValue(config)?.plus(".ogg")
    }

    override val staticGiftsAllowedInChat get() = STATIC_GIFTS_ALLOWED_IN_CHAT.getValue(config)

    override val staticGiftsInChatTimeframeInSeconds: Int get() = STATIC_GIFTS_IN_CHAT_TIMEFRAME.getValue(config)
}
