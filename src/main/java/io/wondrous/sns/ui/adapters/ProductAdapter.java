/*
 * Base RecyclerView adapter for a list of products, with a view holder that binds a product's
 * value, cost, image and upsell text into whichever of those views its layout has. The adapter
 * also tracks one selected product and a set of products marked as downloading. Changing either
 * one calls notifyItemChanged on the matching row, so subclasses can show that state when they
 * rebind, through getSelectedProduct and isDownloading. Subclasses create holders through
 * inflateView, which caches one LayoutInflater until onDestroy.
 */
package io.wondrous.sns.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.meetme.util.Objects;
import com.meetme.util.Strings;
import com.meetme.util.androidx.recyclerview.AdapterDelegateAdapter;
import com.meetme.util.androidx.recyclerview.AsyncDifferAdapterDelegate;
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter;
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.Product;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class ProductAdapter<T extends Product, VH extends RecyclerListViewHolder<T>> extends RecyclerListAdapter<T, VH> {

    /**
     * Optional views are looked up only when the constructor receives a real id. Passing
     * View.NO_ID leaves that field null, and bind then skips it. The value view id is looked up
     * and bound unconditionally, so every layout must provide it.
     */
    public static class ProductHolder<T extends Product> extends RecyclerListViewHolder<T> {

        public TextView appCurrencyValue;
        public TextView realWorldCost;
        public TextView description;
        public TextView descriptionBonus;
        public ImageView productImage;

        OnProductClickListener<T> mOnItemClickListener;
        /**
         * Null until setFormatCurrencyWithComma is called, and while it is null bind shows the raw
         * integer.
         */
        private NumberFormat mCurrencyFormatter;

        public View mClickableView;
        protected SnsImageLoader mImageLoader;
        protected SnsImageLoader.Options mImageOptions = SnsImageLoader.Options.with()
                .centerInside()
                .build();
        public ProductHolder(View view, SnsImageLoader imageLoader, OnProductClickListener<T> onItemClickListener,
                             @IdRes int valueId, @IdRes int costId, @IdRes int descriptionId, @IdRes int descriptionBonusId,
                             @IdRes int imageId) {
            super(view);
            mOnItemClickListener = onItemClickListener;

            appCurrencyValue = view.findViewById(valueId);
            if (costId != View.NO_ID) {
                realWorldCost = (TextView) view.findViewById(costId);
            }
            if (descriptionId != View.NO_ID) {
                description = (TextView) view.findViewById(descriptionId);
            }
            if (descriptionBonusId != View.NO_ID) {
                descriptionBonus = (TextView) view.findViewById(descriptionBonusId);
            }
            if (imageId != View.NO_ID) {
                productImage = (ImageView) view.findViewById(imageId);
            }

            mImageLoader = imageLoader;

            mClickableView = view;
            // The whole item view is clickable. The product is read at click time through getItem,
            // so a recycled holder reports its current item, and the click is ignored when getItem
            // returns null.
            mClickableView.setOnClickListener(clickedView -> {
                        T product = getItem();
                        if (product != null) {
                            mOnItemClickListener.onProductClicked(product);
                        }
                    });
        }

        @Override
        public void bind(T product, int position, List<? extends T> payloads) {
            super.bind(product, position, payloads);


            int value = product.getValue();
            // For example, a value of 12500 shows as 12500 without a formatter, and as 12,500 with
            // a default-locale formatter under an English locale.
            String currency = mCurrencyFormatter != null ? mCurrencyFormatter.format(value) : String.valueOf(value);
            appCurrencyValue.setText(currency);

            if (realWorldCost != null) {
                realWorldCost.setText(product.getHumanReadableCost());
            }

            if (productImage != null) {
                mImageLoader.loadImage(product.getProductImageUrl(), productImage, mImageOptions);
            }

            // Visibility is set in both branches because a recycled holder may still be hidden
            // from an earlier product.
            if (description != null) {
                if (!Strings.isEmpty(product.getUpsellText())) {
                    description.setText(product.getUpsellText());
                    description.setVisibility(View.VISIBLE);
                } else {
                    description.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Creates the formatter once, using the default locale's grouping separators. Later calls
         * keep the first formatter.
         */
        void setFormatCurrencyWithComma() {
            if (mCurrencyFormatter == null) {
                mCurrencyFormatter = NumberFormat.getInstance(Locale.getDefault());
            }
        }

        /**
         * Replaces any earlier long-click listener on the item view. Returning true consumes the
         * long press even when no item is bound.
         */
        public void setOnItemLongClickListener(OnProductLongClickListener<T> onItemLongClickListener) {
            mClickableView.setOnLongClickListener(view -> {
                Product product = getItem();
                if (product != null) {
                    onItemLongClickListener.onProductLongClicked((T) product);
                }
                return true;
            });
        }
    }

    /**
     * Products currently marked as downloading. Membership depends on the products' equals and
     * hashCode.
     */
    private Set<T> mDownloadingProducts = new HashSet<T>();
    private final SnsImageLoader mImageLoader;
    /**
     * Created lazily from the first parent passed to inflateView and reused for later inflations.
     * onDestroy clears it.
     */
    private LayoutInflater mInflater;

    private T mSelectedProduct;

    public ProductAdapter(SnsImageLoader imageLoader) {
        // By default, submitted lists are diffed with GenericProductDiffItemCallback.
        this(imageLoader, AsyncDifferAdapterDelegate.createFactory(new GenericProductDiffItemCallback<>()));
    }

    public ProductAdapter(SnsImageLoader imageLoader, AdapterDelegateAdapter.Factory<T, VH> factory) {
        super(factory);
        mImageLoader = Objects.requireNonNull(imageLoader);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Turns off change animations so that the notifyItemChanged calls made by selection and
        // download updates rebind rows in place without a cross-fade.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInflater = null;
    }

    protected View inflateView(@LayoutRes int resId, ViewGroup parent) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return mInflater.inflate(resId, parent, false);
    }

    /**
     * Clears the previous selection and refreshes its row first. It then stores the new product
     * only if that product is in this adapter's list. A product from another adapter's list leaves
     * this adapter with no selection, and null simply deselects.
     */
    public void setSelectedProduct(T product) {
        T previousProduct = mSelectedProduct;
        mSelectedProduct = null;
        int position;
        if (previousProduct != null && (position = getItems().indexOf(previousProduct)) != -1) {
            notifyItemChanged(position);
        }
        if (product != null && (position = getItems().indexOf(product)) != -1) {
            mSelectedProduct = product;
            notifyItemChanged(position);
        }
    }

    /**
     * Updates the set even when the product is not in this adapter's list. The row is refreshed
     * only when the product is found.
     */
    public void updateDownloadingStateForProduct(T product, boolean isDownloading) {
        if (isDownloading) {
            mDownloadingProducts.add(product);
        } else {
            mDownloadingProducts.remove(product);
        }
        int position = getItems().indexOf(product);
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    public @Nullable T getSelectedProduct() {
        return mSelectedProduct;
    }

    protected SnsImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * Accepts null, which counts as downloading only if null itself was added to the set.
     */
    protected boolean isDownloading(@Nullable T product) {
        return mDownloadingProducts.contains(product);
    }
}
