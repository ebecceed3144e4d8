/*
 * Adapts an amount-plus-TimeUnit rate to the HeartbeatConfig interface, converting it on every
 * call rather than storing converted values.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.configurations.HeartbeatConfig
import java.util.concurrent.TimeUnit

data class HeartbeatConfigImpl(
    private val enabled: Boolean,
    private val rate: Pair<Long, TimeUnit>,
    private val increment: Int
) : HeartbeatConfig {
    override fun isEnabled() = enabled
    /**
     * Conversion truncates and then narrows to Int, e.g. 1500 MILLISECONDS gives 1.
     */
    override fun getRateInSeconds() = rate.second.toSeconds(rate.first).toInt()
    override fun getRateInMilliseconds() = rate.second.toMillis(rate.first)
    override fun getIncrementInSeconds() = increment
}
