package io.wondrous.sns.data.model.promotion

import io.wondrous.sns.data.model.RealtimeMessage

/**
 * Base interface for all realtime messages under the promotions application name.
 */
interface PromotionsRealtimeMessage : RealtimeMessage {
    /**
     * Every promotions message reports the same application name, so implementers need not
     * override it.
     */
    override val application get() = APPLICATION_PROMOTIONS

    companion object {
        const val APPLICATION_PROMOTIONS = "promotions"
    }
}
