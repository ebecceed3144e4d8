/*
 * Renders unlockable products as list items, each showing an unlocked or locked image, a selection
 * indicator, a download spinner and an optional coloured hint pill. Each holder asks a
 * StateProvider, which forwards to this adapter's isDownloading and getSelectedProduct, for the
 * current selection and download state while binding. A click on an unlocked item goes to the
 * product click listener. A click on a locked item that carries a hint opens a tooltip with the
 * hint's description. Holders are built in onCreateViewHolder, and every holder shares the
 * adapter's listener, image loader, state provider and tooltip helper.
 */
package io.wondrous.sns.ui.adapters;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.meetme.util.Objects;
import com.meetme.util.android.Views;
import com.meetme.util.androidx.recyclerview.AdapterDelegateAdapter;
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.UnlockableProduct;
import io.wondrous.sns.util.TooltipHelper;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.List;

/**
 * Items must be UnlockableProduct subtypes so the holder can read unlock state, locked and
 * unlocked image URLs and the optional hint.
 */
public class UnlockablesProductAdapter<T extends UnlockableProduct> extends ProductAdapter<T, UnlockablesProductAdapter.UnlockablesHolder<T>> {

    /**
     * Looks up its child views once in the constructor. One tooltip per holder is built up front
     * and reused, and only its text changes on each click.
     */
    static class UnlockablesHolder<E extends UnlockableProduct> extends RecyclerListViewHolder<E> {

        private final TextView pillTextView;
        private final ImageView productImage;
        private final ImageView indicatorImage;
        private final ProgressBar progressBar;
        private final ImageView lockedImageIcon;
        /**
         * One centerInside options object is reused for every image load in this holder.
         */
        private final SnsImageLoader.Options mImageOptions = SnsImageLoader.Options.with().centerInside().build();
        private final Tooltip.TooltipView mTooltip;
        private final SnsImageLoader mImageLoader;
        private final StateProvider<E> mStateProvider;

        UnlockablesHolder(View itemView, OnProductClickListener<E> listener, SnsImageLoader imageLoader,
                          StateProvider<E> stateProvider, TooltipHelper tooltipHelper) {
            super(itemView);
            mImageLoader = imageLoader;
            mStateProvider = stateProvider;

            productImage = itemView.findViewById(R.id.sns_unlockables_item_image);
            indicatorImage = itemView.findViewById(R.id.sns_unlockables_item_indicator);
            progressBar = itemView.findViewById(R.id.sns_unlockables_item_loader);
            lockedImageIcon = itemView.findViewById(R.id.sns_unlockables_item_image_locked_icon);
            pillTextView = itemView.findViewById(R.id.sns_unlockables_item_hint);

            // The tooltip is anchored above the whole item view, draws an overlay and has no
            // floating animation. The close policy decides how a tap inside or outside it
            // dismisses it.
            mTooltip = Tooltip.make(
                    pillTextView.getContext(),
                    tooltipHelper.createTooltipBuilder()
                            .withStyleId(R.style.Sns_TooltipLayout_Accent)
                            .anchor(itemView, Tooltip.Gravity.TOP)
                            .withOverlay(true)
                            .floatingAnimation(null)
                            .closePolicy(new Tooltip.ClosePolicy()
                                    .insidePolicy(true, true)
                                    .outsidePolicy(true, false), 3000).build());

            // The handler reads the holder's current item at click time, so a recycled holder acts
            // on whatever it last bound. A null item is ignored, and so is a locked item with no
            // hint.
            itemView.setOnClickListener(
                    clickedView -> {
                        E item = getItem();
                        if (item != null) {
                            if (item.isUnlocked()) {
                                listener.onProductClicked(item);
                            } else if (item.getRequiresHint() != null) {
                                int yOffset = 0;
                                // On API 29 the tooltip moves up by 45% of the item height. For a
                                // 200 px item, round(200 * -0.45) gives a yOffset of -90.
                                if (Build.VERSION.SDK_INT == 29) {
                                    // Shift the tooltip up on API 29
                                    yOffset = Math.round(((float) clickedView.getHeight() * -0.45f));
                                }

                                mTooltip.setText(item.getRequiresHint().getDescriptionText());
                                TooltipHelper.showInWindow(mTooltip, clickedView, 0, yOffset);
                            }
                        }
                    });
        }

        @Override
        public void bind(E item, int position, List<? extends E> list) {
            super.bind(item, position, list);
            UnlockableProduct selectedProduct = mStateProvider.getSelectedProduct();
            // Objects.equals lets a null selected product count as "not selected" without failing.
            boolean isSelected = Objects.equals(item, selectedProduct);
            boolean isDownloading = mStateProvider.isDownloading(item);
            if (productImage != null) {
                String productImageUrl;
                if (item.isUnlocked()) {
                    productImageUrl = item.getProductImageUrl();
                } else {
                    productImageUrl = item.getLockedProductImageUrl();
                }
                // The URL is chosen by unlock state, so the locked artwork shows until the product
                // is unlocked.
                mImageLoader.loadImage(productImageUrl, productImage, mImageOptions);
            }
            Views.setVisible(!item.isUnlocked(), lockedImageIcon);
            indicatorImage.setSelected(isSelected);
            Views.setVisible(isDownloading, progressBar);
            // An unlocked item that is downloading is disabled. For example, unlocked and
            // downloading gives false, and unlocked and idle gives true.
            itemView.setEnabled(item.isUnlocked() && !isDownloading);
            // A locked item with a hint swaps the selection indicator for a pill tinted with the
            // hint colour.
            if (!item.isUnlocked() && item.getRequiresHint() != null) {
                indicatorImage.setVisibility(View.GONE);
                if (item.getRequiresHint().getDescriptionText() != null) {
                    // Enabling is needed so the tap reaches the click handler and shows the
                    // tooltip, even while downloading, but only when there is description text to
                    // show.
                    itemView.setEnabled(true);
                }
                ColorStateList colorStateList = ColorStateList.valueOf(item.getRequiresHint().getColor());
                pillTextView.setText(item.getRequiresHint().getPillText());
                ViewCompat.setBackgroundTintList(pillTextView, colorStateList);
                pillTextView.setVisibility(View.VISIBLE);
            } else {
                pillTextView.setVisibility(View.GONE);
                indicatorImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives holders read access to the adapter's selection and download state without holding the
     * adapter type itself.
     */
    static class UnlockableStateProvider<T extends UnlockableProduct> implements StateProvider<T> {
        private final UnlockablesProductAdapter<T> mAdapter;

        UnlockableStateProvider(UnlockablesProductAdapter<T> adapter) {
            this.mAdapter = adapter;
        }

        @Override
        public boolean isDownloading(T item) {
            return this.mAdapter.isDownloading(item);
        }

        @Override
        public T getSelectedProduct() {
            return this.mAdapter.getSelectedProduct();
        }
    }

    interface StateProvider<T> {
        boolean isDownloading(T item);

        T getSelectedProduct();
    }

    private final OnProductClickListener<T> mProductClickListener;
    /**
     * Built in a field initializer with this, so one provider tied to this adapter is shared by
     * all holders.
     */
    private final UnlockableStateProvider<T> mStateProvider = new UnlockableStateProvider<>(this);
    private final TooltipHelper mTooltipHelper = new TooltipHelper();

    public UnlockablesProductAdapter(OnProductClickListener<T> productClickListener,
                                     SnsImageLoader imageLoader) {
        super(imageLoader);
        mProductClickListener = productClickListener;
    }

    public UnlockablesProductAdapter(OnProductClickListener<T> productClickListener,
                                     SnsImageLoader imageLoader, AdapterDelegateAdapter.Factory<T, UnlockablesHolder<T>> viewHolderFactory) {
        super(imageLoader, viewHolderFactory);
        mProductClickListener = productClickListener;
    }

    @Override
    public UnlockablesHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored, and every holder inflates the same item layout.
        return new UnlockablesHolder<>(inflateView(R.layout.sns_unlockables_item, parent),
                mProductClickListener, getImageLoader(), mStateProvider, mTooltipHelper);
    }
}
