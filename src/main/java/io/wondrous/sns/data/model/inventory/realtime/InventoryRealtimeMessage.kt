/*
 * Tags realtime messages as belonging to the inventory application by fixing their application
 * value to a shared constant.
 */
package io.wondrous.sns.data.model.inventory.realtime

import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

interface InventoryRealtimeMessage: RealtimeMessage {

    /**
     * Only delegates to the RealtimeMessage default, so inventory messages keep that behaviour.
     */
    override fun getIncompatibleActionByNetwork(network: String): UnsupportedFeatureAction {
        return super.getIncompatibleActionByNetwork(network)
    }

    override val application get() = APPLICATION_INVENTORY

    companion object {
        const val APPLICATION_INVENTORY = "inventory"
    }
}
