/*
 * Groups video call messages and gives each one the videocall application and the IGNORE action
 * unless an implementer overrides them.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.UnsupportedFeatureAction

interface TmgVideoCallMessage : TmgRealtimeMessage {
    override val incompatibleAction: UnsupportedFeatureAction
        get() = UnsupportedFeatureAction.IGNORE
    override val application: String
        get() = "videocall"
}
