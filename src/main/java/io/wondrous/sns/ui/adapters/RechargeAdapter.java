/*
 * Adapter for the recharge list, which shows purchasable products and rewarded-video entries as
 * two view types, chosen by whether the item is a RewardedVideoProduct. Recharge rows reuse
 * ProductHolder for value, cost and upsell text. They then add a currency drawable from the
 * callback and a ribbon background behind any upsell text. The ribbons rotate through a fixed set
 * using one static counter shared by every holder.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.meetme.util.Strings;
import com.meetme.util.android.Views;
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.ui.RewardedVideoProduct;

import java.util.List;

public class RechargeAdapter extends ProductAdapter<Product, RecyclerListViewHolder<Product>> {

    static final int VIEW_TYPE_RECHARGE_ITEM = 1;
    static final int VIEW_TYPE_REWARDED_VIDEO = 2;
    private static final int[] UPSELL_RIBBONS = new int[]{R.drawable.sns_grfx_ribbon_red,
                                                        R.drawable.sns_grfx_ribbon_blue,
                                                        R.drawable.sns_grfx_ribbon_purple};

    /**
     * Static, so the ribbon sequence continues across all holders and adapter instances. It
     * advances on each bind that has upsell text, not on each position, so a row's ribbon depends
     * on bind order.
     */
    private static int sRibbonIndex = 0;

    private final IRechargeCallback mRechargeCallback;
    private final OnProductClickListener<Product> mItemClickListener;

    public RechargeAdapter(@NonNull IRechargeCallback rechargeCallback,
                            @NonNull OnProductClickListener<Product> itemClickListener,
                            SnsImageLoader imageLoader) {
        super(imageLoader);
        mRechargeCallback = rechargeCallback;
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerListViewHolder<Product> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the two constants leaves holder null and fails below.
        RecyclerListViewHolder<Product> holder = null;
        if (VIEW_TYPE_RECHARGE_ITEM == viewType) {
            View view = inflateView(R.layout.sns_recharge_item, parent);
            // The upsell id fills the description slot, and no bonus or image view is used, so
            // these rows load no product image.
            holder = new RechargeViewHolder(view, getImageLoader(), mItemClickListener, mRechargeCallback,
                    R.id.sns_recharge_item_currency_amount, R.id.sns_recharge_item_cost, R.id.sns_recharge_item_upsell,
                    View.NO_ID, View.NO_ID);
        } else if (VIEW_TYPE_REWARDED_VIDEO == viewType) {
                View view = inflateView(R.layout.sns_rewarded_video_item, parent);
                holder = new RewardedVideoHolder(view);
        }
        if (holder == null) {
            throw new IllegalStateException("Unknown viewType: " + viewType);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item that is not a RewardedVideoProduct is treated as a recharge item.
        return this.getItem(position) instanceof RewardedVideoProduct ? VIEW_TYPE_REWARDED_VIDEO : VIEW_TYPE_RECHARGE_ITEM;
    }

    public static class  RechargeViewHolder extends ProductHolder<Product> {

        private final IRechargeCallback mCallback;

        public RechargeViewHolder(View view, SnsImageLoader imageLoader, @NonNull OnProductClickListener<Product> onItemClickListener,
                                    @NonNull IRechargeCallback callback,
                                    @IdRes int valueId, @IdRes int costId, @IdRes int descriptionId,
                                    @IdRes int descriptionOverrideId, @IdRes int imageId) {
            super(view, imageLoader, onItemClickListener, valueId, costId, descriptionId, descriptionOverrideId, imageId);
            mCallback = callback;
            // Recharge values are shown with locale grouping separators.
            setFormatCurrencyWithComma();
        }

        @Override
        public void bind(Product product, int position, List<? extends Product> payloads) {
            super.bind(product, position, payloads);

            int drawableId = mCallback.getCurrencyDrawable(product);
            // Places the callback's drawable above the value text and clears the other three
            // sides.
            appCurrencyValue.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);

            if (description != null) {
                if (!Strings.isEmpty(product.getUpsellText())) {
                    // Wraps the shared index back to the first ribbon. With three ribbons, upsell
                    // rows bound in sequence get ribbons 0, 1, 2, 0, and so on.
                    if (sRibbonIndex >= UPSELL_RIBBONS.length) {
                        sRibbonIndex = 0;
                    }
                    Views.setBackgroundPreservingPadding(description, UPSELL_RIBBONS[sRibbonIndex]);
                    sRibbonIndex += 1;
                } else {
                    // Clears the ribbon on rows without upsell text, since a recycled holder may
                    // still carry one.
                    Views.setBackgroundPreservingPadding(description, null);
                }
            }
        }
    }

    public static class RewardedVideoHolder extends RecyclerListViewHolder<Product> {

        public RewardedVideoHolder(@NonNull View view) {
            super(view);
        }
    }

    @Deprecated
    public interface IRechargeCallback {
        /**
         * Returns a drawable resource id for the currency icon shown above the value. A value of 0
         * leaves that spot empty.
         */
        int getCurrencyDrawable(Product product);
    }
}
