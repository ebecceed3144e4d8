/*
 * Shows date-night gift cards in a RecyclerView list, loading each card image through
 * SnsImageLoader and passing taps to the listener. One shared options object gives every image
 * load the placeholder as its error image. Each holder sets its click handler once when created,
 * and bind reloads the image whenever a different card is bound.
 */
package io.wondrous.sns.nextdate.datenight.giftcards

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.makeramen.roundedimageview.RoundedImageView
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import com.meetme.util.androidx.recyclerview.SimpleAdapterDelegate

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.nextdate.SnsDateNightGiftCard
import io.wondrous.sns.util.extensions.inflate

class DateNightGiftCardsAdapter(
    private val imageLoader: SnsImageLoader,
    private val listener: (SnsDateNightGiftCard) -> Unit
) : RecyclerListAdapter<SnsDateNightGiftCard, DateNightGiftCardsAdapter.GiftCardViewHolder>(
    SimpleAdapterDelegate.createFactory()
) {

    /**
     * Built once per adapter and reused by every holder, so the placeholder covers failed loads.
     */
    private val options = SnsImageLoader.Options.DEFAULT
        .buildUpon()
        .error(R.drawable.sns_date_night_card_placeholder)
        .build()

    inner class GiftCardViewHolder(view: View) : RecyclerListViewHolder<SnsDateNightGiftCard>(view) {

        private val cardIcon: ImageView = itemView.findViewById<RoundedImageView>(R.id.sns_date_night_gift_card_icon)

        init {
            itemView.setOnClickListener {
                // The holder's current item is read at tap time, so a null item ignores the tap.
                item?.let(listener)
            }
        }

        override fun bind(item: SnsDateNightGiftCard, position: Int, items: List<SnsDateNightGiftCard>) {
            super.bind(item, position, items)
            item.cardImageUrl.let { cardImageUrl ->
                if (cardImageUrl.isBlank()) {
                    cardIcon.setImageResource(R.drawable.sns_date_night_card_placeholder)
                } else {
                    imageLoader.loadImage(cardImageUrl, cardIcon, options)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftCardViewHolder {
        return GiftCardViewHolder(parent.inflate(R.layout.sns_date_night_gift_card_item, false))
    }
}
