package io.wondrous.sns.economy

import io.wondrous.sns.GiftSelectedListener
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.data.model.VideoGiftProduct

/**
 * Sends the gift selected by the user to a guest of the broadcast.
 */
class GuestGiftSelectedListener(
        private val viewModel: BroadcastViewModel,
        private val broadcastId: String,
        private val guestId: String,
        private val guestSocialNetork: String
) : GiftSelectedListener {
    /**
     * A null product is ignored, and nothing is sent.
     */
    override fun onGiftSelected(product: VideoGiftProduct?) {
        if (product != null) {
            // The broadcast, guest and network given at construction are passed through with the
            // product.
            viewModel.sendGuestGift(broadcastId, guestId, guestSocialNetork, product)
        }
    }
}
