/*
 * Creates each gift cell from the sns_gift_item layout and wires it to the image loader and the
 * listeners; this class overrides only holder creation.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.economy.LockableVideoGiftProduct;

/**
 * One page of the gift grid. Taps go to the click listener and long presses to the long-click
 * listener; either may be absent.
 */
public class GiftAdapter extends ProductAdapter<LockableVideoGiftProduct, GiftProductViewHolder> {

    @Nullable
    private final OnProductClickListener<LockableVideoGiftProduct> mClickListener;

    @Nullable
    private final OnProductLongClickListener<LockableVideoGiftProduct> mLongClickListener;

    public GiftAdapter(@Nullable OnProductClickListener<LockableVideoGiftProduct> clickListener,
                       @Nullable OnProductLongClickListener<LockableVideoGiftProduct> longClickListener,
                       @NonNull SnsImageLoader imageLoader) {
        super(imageLoader);
        mClickListener = clickListener;
        mLongClickListener = longClickListener;
    }

    @NonNull
    @Override
    public GiftProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(R.layout.sns_gift_item, parent);
        // The holder always receives a click listener, and without one a tap does nothing. The ids
        // name the views the holder fills: value, cost, description and bonus, image, VIP pill,
        // and the lock icon and requirement.
        GiftProductViewHolder holder = new GiftProductViewHolder(view, getImageLoader(),
                mClickListener != null ? mClickListener : product -> { },
                R.id.sns_gift_item_value, R.id.sns_gift_item_cost, R.id.sns_gift_item_description,
                R.id.sns_gift_item_description_bonus, R.id.sns_gift_item_image, R.id.sns_gift_item_vip_pill,
                R.id.sns_gift_item_lock_icon, R.id.sns_gift_item_lock_requirement);
        // A long-click listener is attached only when one was given; otherwise the holder's own
        // long-press behaviour is left as it is.
        if (mLongClickListener != null) {
            holder.setOnItemLongClickListener(mLongClickListener);
        }
        return holder;
    }
}
