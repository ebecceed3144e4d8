/*
 * Read-only contract exposing two pledge flags and three Long values for implementers to supply.
 */
package io.wondrous.sns.data.config

interface SafetyConfig {
    val showPledgeBackgroundCheckText: Boolean
    val pledgeEnabled: Boolean
    val initialPledgeMillis: Long
    val initialPledgeMillisBackgroundCheck: Long
    val recurringPledgeMillis: Long
}
