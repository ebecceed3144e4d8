/*
 * Common type for realtime messages from the levels feature; every implementer reports its
 * application as "levels" unless it overrides the getter.
 */
package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.model.RealtimeMessage

interface LevelsRealtimeMessage : RealtimeMessage {

    override val application: String
        get() = APPLICATION_LEVELS

    companion object {
        const val APPLICATION_LEVELS = "levels"
    }
}
