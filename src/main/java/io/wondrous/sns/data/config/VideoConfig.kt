/*
 * Declares read-only video settings: two audio strings, three boolean flags, and an integer delay
 * in milliseconds.
 */
package io.wondrous.sns.data.config

interface VideoConfig {
    val audioScenario: String
    val audioProfile: String
    val isPreemptiveJoinEnabled: Boolean
    val isPreemptiveVideoEnabled: Boolean
    val isSwitchChannelEnabled: Boolean
    val joinPresentationDelayMillis: Int
}
