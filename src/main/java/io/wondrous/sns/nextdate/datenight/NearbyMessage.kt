/*
 * Common contract for payloads; these constants are also the Message type tags used to choose
 * parsing classes.
 */
package io.wondrous.sns.nextdate.datenight

interface NearbyMessage {
    companion object {
        const val MESSAGE_TYPE_START = "start"
        const val MESSAGE_TYPE_CANCEL = "cancel"
        const val MESSAGE_TYPE_GIFT_CARD = "sentGiftCard"
    }

    fun getType(): String
}
