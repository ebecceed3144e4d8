/*
 * Gives each video call realtime message the application name "videocall" and the IGNORE
 * unsupported-feature action, unless an implementer overrides them.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

interface VideoCallRealtimeMessage : RealtimeMessage {
    override val application: String
            get() = "videocall"

    override val incompatibleAction: UnsupportedFeatureAction
        get() = UnsupportedFeatureAction.IGNORE
}
