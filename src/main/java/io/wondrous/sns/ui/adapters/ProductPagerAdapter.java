/*
 * Splits a product list into ViewPager pages, each one a RecyclerView on a grid that cannot scroll
 * vertically and holds a slice of the products. Subclasses build each page's adapter in
 * createAdapter and may change page sizes through getItemsPerPage and getItemsSizeToDisplay.
 * getItemsOffset sums the earlier page sizes to find where a page's slice starts. Live page
 * adapters are kept by position so that selection and download state can be pushed to every page,
 * and a RecyclerMergeAdapter is unwrapped to reach its data adapter.
 */
package io.wondrous.sns.ui.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.Product;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ProductPagerAdapter<T extends Product> extends PagerAdapter {

    private final List<T> mProducts = new ArrayList<>();
    /**
     * Adapters of the pages currently instantiated, keyed by page position. Entries are removed in
     * destroyItem, and onDestroy drops the whole map.
     */
    private SparseArray<Adapter> mAdapters = new SparseArray<>();
    protected final SnsImageLoader mImageLoader;
    /**
     * Remembered so that pages created later receive the same selection.
     */
    private T mSelectedProduct;

    private int mItemsPerPage;
    private int mColumnCount;

    public ProductPagerAdapter(@Nullable List<T> products, SnsImageLoader imageLoader, int columnCount, int itemsPerPage) {
        mImageLoader = imageLoader;
        if (products != null && !products.isEmpty()) {
            mProducts.addAll(products);
        }
        mColumnCount = columnCount;
        mItemsPerPage = itemsPerPage;
    }

    public void onDestroy() {
        mAdapters.clear();
        mAdapters = null;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        Context context = collection.getContext();
        RecyclerView recyclerView = new RecyclerView(context);
        LayoutManager layoutManager = new ProductLayoutManager(context, mColumnCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        onRecyclerViewCreated(context, recyclerView, position);

        // For 10 products at 4 per page, page 2 starts at offset 8 and its last index is min(10,
        // 12) = 10, so it gets two products. The slice is a subList view of mProducts, not a copy.
        int itemsOffset = getItemsOffset(position);
        int lastIndex = Math.min(mProducts.size(), itemsOffset + getItemsPerPage(position));
        Adapter adapter = createAdapter(mProducts.subList(itemsOffset, lastIndex), position);

        mAdapters.put(position, adapter);

        recyclerView.setAdapter(adapter);

        collection.addView(recyclerView);

        // Reapplies the current selection to every live page adapter, including the new one.
        setSelected(mSelectedProduct);

        return recyclerView;
    }

    @Override
    public int getCount() {
        // Rounds up so that a partly filled last page still counts: 10 items at 4 per page give
        // ceil(2.5) = 3 pages. Zero items give zero pages.
        return (int) Math.ceil(getItemsSizeToDisplay() / (float) mItemsPerPage);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

        // Only adapters that resolve to a ProductAdapter are removed from the map and destroyed.
        // The null check lets this run after onDestroy.
        if (object instanceof RecyclerView) {
            ProductAdapter adapter = getProductAdapter(((RecyclerView) object).getAdapter());
            if (adapter != null && mAdapters != null) {
                mAdapters.remove(position);
                adapter.onDestroy();
            }
        }
    }

    public boolean isEmpty() {
        return mProducts.isEmpty();
    }

    /**
     * Adding products does not call notifyDataSetChanged, so the pager shows them only after the
     * caller refreshes it.
     */
    public void addProduct(T product) {
        mProducts.add(product);
    }

    public void addProducts(Collection<T> products) {
        mProducts.addAll(products);
    }

    /**
     * Stores the selection and forwards it to each live page. Each ProductAdapter keeps the
     * selection only if the product is on its own page.
     */
    public void setSelected(T selected) {
        mSelectedProduct = selected;
        int numAdapters = mAdapters.size();

        for (int i = 0; i < numAdapters; i++) {
            ProductAdapter productAdapter = getProductAdapter(mAdapters.valueAt(i));
            if (productAdapter != null) {
                productAdapter.setSelectedProduct(selected);
            }
        }
    }

    public void updateDownloadingStateForProduct(T product, boolean isDownloading) {
        int numAdapters = mAdapters.size();

        for (int i = 0; i < numAdapters; i++) {
            ProductAdapter productAdapter = getProductAdapter(mAdapters.valueAt(i));
            if (productAdapter != null) {
                productAdapter.updateDownloadingStateForProduct(product, isDownloading);
            }
        }
    }

    /**
     * Returns null for any adapter that is neither a ProductAdapter nor a merge adapter wrapping
     * one.
     */
    private ProductAdapter getProductAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof RecyclerMergeAdapter) {
            adapter = ((RecyclerMergeAdapter) adapter).getDataAdapter();
        }
        return adapter instanceof ProductAdapter ? (ProductAdapter) adapter : null;
    }

    protected int getColumnCount() {
        return mColumnCount;
    }

    protected void onRecyclerViewCreated(@NonNull Context context, @NonNull RecyclerView recyclerView, int position) {

    }

    protected int getItemsPerPage(int position) {
        return mItemsPerPage;
    }

    protected int getItemsSizeToDisplay() {
        return mProducts.size();
    }

    /**
     * Sums the sizes of all earlier pages, so overriding getItemsPerPage for one page shifts the
     * slice of every later page.
     */
    protected int getItemsOffset(int position) {
        int offset = 0;
        for (int i = 0; i < position; i++) {
            offset += getItemsPerPage(i);
        }
        return offset;
    }

    private static class ProductLayoutManager extends GridLayoutManager {

        ProductLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        ProductLayoutManager(@NonNull Context context, int spanCount) {
            super(context, spanCount);
        }

        ProductLayoutManager(@NonNull Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        /**
         * Pages never scroll vertically, so each page shows only what fits in its grid.
         */
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

    protected abstract Adapter createAdapter(List<T> products, int position);
}
