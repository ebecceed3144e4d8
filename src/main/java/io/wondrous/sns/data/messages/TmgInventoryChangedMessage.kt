package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

/**
 * Application and type are fixed in the class, so only the incompatible action and reference are
 * read from the message body.
 */
class TmgInventoryChangedMessage(
    /**
     * The default incompatible action that should be applied on any network.
     */
    @SerializedName("incompatibleAction")
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,
    @SerializedName("reference")
    internal val reference: String? = null
) : TmgRealtimeMessage {

    /** @see TmgRealtimeMessage.application */
    override val application = "inventory"

    /**
     * Pairs with the "inventory" application to identify this message as an inventory items
     * change.
     */
    override val type = MessageType.INVENTORY_ITEMS_CHANGED
}
