/*
 * Supplies verification settings, namely the terms link, the hours allowed and the reward amount,
 * by reading experiments from the injected container on each access.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.VerificationConfig
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment

class TmgVerificationConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : VerificationConfig {
    /**
     * The terms experiment is created with no default, so when the container resolves it to null
     * this getter throws a NullPointerException.
     */
    override val termsUrl: String get() = TERMS_URL.getValue(config)!!

    override val hoursForVerification: Int get() = HOURS_FOR_VERIFICATION.getValue(config)

    override val rewardAmount: Int get() = REWARD_AMOUNT.getValue(config)

    companion object {
        val TERMS_URL = StringExperiment.createExperiment("verification.termsUrl")

        val HOURS_FOR_VERIFICATION = IntegerExperiment.createExperiment("verification.hoursForVerification", 72)

        val REWARD_AMOUNT = IntegerExperiment.createExperiment("verification.rewardAmount", 100)
    }
}
