/*
 * Supplies safety-pledge settings from a ConfigContainer, turning integer second counts into
 * millisecond Longs. Each getter reads its experiment afresh on every access.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.SafetyConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant
import java.util.concurrent.TimeUnit

class TmgSafetyConfig(private val config: ConfigContainer = EmptyConfigContainer()) : SafetyConfig {

    override val pledgeEnabled: Boolean
        get() = PLEDGE_ENABLED.isOn(config)

    /**
     * TimeUnit.toMillis takes a Long and Kotlin does not widen Int implicitly, so toLong is
     * needed; 86,400 s becomes 86,400,000 ms.
     */
    override val initialPledgeMillis: Long
        get() = TimeUnit.SECONDS.toMillis(INITIAL_PLEDGE_SECONDS_NORMAL.getValue(config).toLong())

    override val initialPledgeMillisBackgroundCheck: Long
        get() = TimeUnit.SECONDS.toMillis(
            INITIAL_PLEDGE_SECONDS_BACKGROUND_CHECK_DISCLOSURE.getValue(config).toLong()
        )

    /**
     * For 2,592,000 s the result is 2,592,000,000 ms, beyond Int.MAX_VALUE, which a Long holds.
     */
    override val recurringPledgeMillis: Long
        get() = TimeUnit.SECONDS.toMillis(RECURRING_PLEDGE_SECONDS.getValue(config).toLong())

    override val showPledgeBackgroundCheckText: Boolean
        get() = SHOW_BACKGROUND_CHECK_TEXT.isOn(config)

    companion object {
        val PLEDGE_ENABLED = BooleanExperiment.createExperiment("safety.pledge.enabled", BooleanVariant.OFF)
        // TimeUnit.DAYS.toSeconds(1L) is the Long 86,400, and toInt gives the Int this
        // IntegerExperiment is created with.
        val INITIAL_PLEDGE_SECONDS_NORMAL =
            IntegerExperiment.createExperiment(
                "safety.pledge.delayAfterRegSec.normal", TimeUnit.DAYS.toSeconds(1L).toInt()
            )
        val INITIAL_PLEDGE_SECONDS_BACKGROUND_CHECK_DISCLOSURE =
            IntegerExperiment.createExperiment(
                "safety.pledge.delayAfterRegSec.backgroundCheckDisclosure",
                TimeUnit.DAYS.toSeconds(1L).toInt()
            )
        // 30 days is 2,592,000 seconds, well within Int range, so toInt does not truncate.
        val RECURRING_PLEDGE_SECONDS =
            IntegerExperiment.createExperiment("safety.pledge.intervalSec", TimeUnit.DAYS.toSeconds(30L).toInt())
        val SHOW_BACKGROUND_CHECK_TEXT =
            BooleanExperiment.createExperiment("safety.pledge.showBackgroundCheckText", BooleanVariant.OFF)
    }
}
