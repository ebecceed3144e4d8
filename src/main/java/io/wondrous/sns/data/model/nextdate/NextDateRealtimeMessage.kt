/*
 * Base for next-date realtime messages, supplying the nextDate application name and IGNORE as the
 * default unsupported-feature action.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

interface NextDateRealtimeMessage : RealtimeMessage {

    override val application: String
        get() = NEXT_DATE

    /**
     * Implementers may override this, as NextDateStartedMessage does through its constructor.
     */
    override val incompatibleAction: UnsupportedFeatureAction
        get() = UnsupportedFeatureAction.IGNORE

    companion object {
        const val NEXT_DATE = "nextDate"
    }
}
