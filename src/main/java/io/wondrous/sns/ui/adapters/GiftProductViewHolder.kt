/*
 * Binds a lockable video gift product into a product row. The superclass bind fills the shared
 * price, description and image views first, and this holder then adds a promotion pill and the
 * lock state, so its changes are the last ones applied to those views. The constructor looks up
 * the three extra views from the resource ids it is given and routes clicks on the clickable view
 * to the product listener. In bind, the promotion type picks a pill text and colour. The unlock
 * flag then chooses between a lock icon with a VIP tier or requirement text, and the plain price.
 */
package io.wondrous.sns.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.economy.LockableVideoGiftProduct
import java.util.Locale

class GiftProductViewHolder : ProductAdapter.ProductHolder<LockableVideoGiftProduct> {

    /**
     * These are nullable because findViewById returns null when the layout lacks the id. Every use
     * below is null-safe, so layouts without these views still bind.
     */
    private val vipPill: ImageView?
    private val lockRequirement: TextView?
    private val lockIcon: View?

    constructor(
        view: View,
        imageLoader: SnsImageLoader,
        listener: OnProductClickListener<LockableVideoGiftProduct>,
        appCurrencyValueTv: Int,
        realWorldCostTv: Int,
        descriptionTv: Int,
        bonusDescriptionTv: Int,
        productIv: Int,
        vipPillTv: Int,
        lockIcon: Int,
        lockRequirement: Int
    ) : super(view, imageLoader, listener, appCurrencyValueTv, realWorldCostTv, descriptionTv, bonusDescriptionTv, productIv) {
        vipPill = view.findViewById(vipPillTv)
        this.lockRequirement = view.findViewById(lockRequirement)
        this.lockIcon = view.findViewById(lockIcon)

        mClickableView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clicks are ignored while the holder has no item. Otherwise the bound item is
                // passed to the listener.
                if (item != null) {
                    mOnItemClickListener.onProductClicked(item)
                }
            }
        })
    }

    override fun bind(item: LockableVideoGiftProduct, position: Int, items: List<LockableVideoGiftProduct>) {
        super.bind(item, position, items)

        // Only a non-empty promotion type touches the pills. Matching is case-insensitive under
        // the default locale, so "New" and "NEW" both get the green new pill. An unrecognised type
        // hides the description.
        item.promotionType?.takeIf { it.isNotEmpty() }?.let { promotionType ->
            description?.let { rvDescription ->
                when (promotionType.lowercase(Locale.getDefault())) {
                    "new" -> {
                        rvDescription.setText(R.string.sns_live_gifts_text_new)
                        rvDescription.setBackgroundResource(R.drawable.sns_gift_text_pill_green)
                        rvDescription.visibility = View.VISIBLE
                    }
                    "limited" -> {
                        rvDescription.setText(R.string.sns_live_gifts_text_limited)
                        rvDescription.setBackgroundResource(R.drawable.sns_gift_text_pill_purple)
                        rvDescription.visibility = View.VISIBLE
                    }
                    "diamondbonus" -> {
                        // The bonus case writes to the separate bonus view and leaves the main
                        // description as the base bind set it.
                        descriptionBonus?.let { rvDescriptionBonus ->
                            rvDescriptionBonus.setText(R.string.sns_live_gifts_text_bonus)
                            rvDescriptionBonus.visibility = View.VISIBLE
                        }
                    }
                    "contest" -> {
                        rvDescription.setText(R.string.sns_live_gifts_text_contest)
                        rvDescription.visibility = View.VISIBLE
                        rvDescription.setBackgroundResource(R.drawable.sns_gift_text_pill_dark_blue)
                    }
                    "sale" -> {
                        rvDescription.setText(R.string.sns_live_gifts_text_sale)
                        rvDescription.setBackgroundResource(R.drawable.sns_gift_text_pill_red)
                        rvDescription.visibility = View.VISIBLE
                    }
                    "jackpot" -> {
                        rvDescription.setText(R.string.sns_live_gifts_text_jackpot)
                        rvDescription.setBackgroundResource(R.drawable.sns_gift_text_pill_rose)
                        rvDescription.visibility = View.VISIBLE
                    }
                    "mystery" -> {
                        rvDescription.setText(R.string.sns_live_gifts_text_mystery)
                        rvDescription.setBackgroundResource(R.drawable.sns_gift_text_pill_orange)
                        rvDescription.visibility = View.VISIBLE
                    }
                    else -> rvDescription.visibility = View.GONE
                }
            }
        }

        // Locked gifts show a lock icon and either the VIP tier or the unlock requirement
        if (!item.isUnlocked) {
            // The currency value is hidden while locked and shown again for unlocked items.
            lockIcon?.visibility = View.VISIBLE
            appCurrencyValue.visibility = View.GONE
            // A positive VIP tier picks the pill drawable by comparing against the three badge
            // tiers, and a positive tier that matches none of them hides the pill. The item name
            // appears as the unlock requirement only when the tier is zero or less and the name is
            // non-empty.
            if (item.getVipTier() > 0) {
                vipPill?.let {
                    when {
                        item.getVipTier() == SnsBadgeTier.TIER_1.tier -> {
                            it.setImageResource(R.drawable.sns_ic_bc_vip_tier_1)
                            it.visibility = View.VISIBLE
                        }
                        item.getVipTier() == SnsBadgeTier.TIER_2.tier -> {
                            it.setBackgroundResource(R.drawable.sns_ic_bc_vip_tier_2)
                            it.visibility = View.VISIBLE
                        }
                        item.getVipTier() == SnsBadgeTier.TIER_3.tier -> {
                            it.setBackgroundResource(R.drawable.sns_ic_bc_vip_tier_3)
                            it.visibility = View.VISIBLE
                        }
                        else -> {
                            it.visibility = View.GONE
                        }
                    }
                }

            } else if ((!item.name.isNullOrEmpty())) {
                lockRequirement?.let {
                    it.text = item.name
                    it.visibility = View.VISIBLE
                }
            }
        } else {
            lockIcon?.visibility = View.GONE
            // Unlocked items undo every lock change: the price is shown and the lock icon, VIP
            // pill and requirement are hidden. This stops a recycled row from keeping the previous
            // item's lock state.
            appCurrencyValue.visibility = View.VISIBLE
            vipPill?.visibility = View.GONE
            lockRequirement?.visibility = View.GONE
        }
    }
}
