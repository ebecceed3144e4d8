/*
 * Splits gift products into pages of rows by columns through ProductPagerAdapter, which asks
 * createAdapter for each page's adapter. Each page gets a new GiftAdapter wired to the same click
 * and long-click listeners and to the shared image loader. That adapter is then given the products
 * for its page.
 */
package io.wondrous.sns.ui.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.economy.LockableVideoGiftProduct;

import java.util.List;

public class GiftPagerAdapter extends ProductPagerAdapter<LockableVideoGiftProduct> {

    private final OnProductClickListener<LockableVideoGiftProduct> mProductClickListener;
    private final OnProductLongClickListener<LockableVideoGiftProduct> mLongClickListener;

    public GiftPagerAdapter(
            @Nullable OnProductClickListener<LockableVideoGiftProduct> productClickListener,
            @Nullable OnProductLongClickListener<LockableVideoGiftProduct> longClickListener,
            @NonNull List<LockableVideoGiftProduct> products,
            int rows,
            int columns,
            @NonNull SnsImageLoader imageLoader) {
        super(products, imageLoader, rows, columns);
        mProductClickListener = productClickListener;
        mLongClickListener = longClickListener;
    }

    @Override
    protected ProductAdapter createAdapter(@NonNull List<LockableVideoGiftProduct> products, int position) {
        // mImageLoader is the loader stored by the ProductPagerAdapter constructor.
        final GiftAdapter adapter = new GiftAdapter(mProductClickListener, mLongClickListener, mImageLoader);
        // The page's products are handed over with submitList, so the page adapter receives them
        // as a list rather than taking them in its constructor.
        adapter.submitList(products);
        return adapter;
    }
}
