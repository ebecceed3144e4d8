/*
 * Realtime message contract; the per-network action falls back to incompatibleAction unless
 * overridden.
 */
package io.wondrous.sns.data.model

interface RealtimeMessage {
    val type: MessageType
    val application: String

    val incompatibleAction: UnsupportedFeatureAction
    fun getIncompatibleActionByNetwork(network: String): UnsupportedFeatureAction = incompatibleAction
}
