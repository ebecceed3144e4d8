/*
 * Pages recharge products through ProductPagerAdapter. Each page gets its own RechargeAdapter
 * filled with that page's slice, plus a grid item decoration sized from dimension resources and
 * the column count.
 */
package io.wondrous.sns.ui.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetor.widget.recyclerview.GridItemDecoration;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Product;

import java.util.List;

public class RechargePagerAdapter extends ProductPagerAdapter<Product> {

    private final OnProductClickListener<Product> mProductClickListener;
    private final RechargeAdapter.IRechargeCallback mCallback;

    public RechargePagerAdapter(@NonNull RechargeAdapter.IRechargeCallback callback,
                                @NonNull OnProductClickListener<Product> productClickListener,
                                @Nullable List<Product> products,
                                int columns, int itemsPerPage, SnsImageLoader imageLoader) {
        super(products, imageLoader, columns, itemsPerPage);
        mCallback = callback;
        mProductClickListener = productClickListener;
    }

    @Override
    protected ProductAdapter createAdapter(List<Product> products, int position) {
        // Builds a new adapter for each page. The base pager tracks it for selection and download
        // updates and destroys it together with its page.
        RechargeAdapter adapter = new RechargeAdapter(mCallback, mProductClickListener, mImageLoader);
        adapter.submitList(products);
        return adapter;
    }

    @Override
    protected void onRecyclerViewCreated(@NonNull Context context, @NonNull RecyclerView recyclerView, int position) {
        // Spacing and half-grid padding are read in pixels from the page's context each time a
        // page is built.
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.sns_recharge_menu_horizontal_padding);
        int halfGridPadding = context.getResources().getDimensionPixelSize(R.dimen.sns_half_grid_padding);
        recyclerView.addItemDecoration(new GridItemDecoration(spacing, halfGridPadding, getColumnCount(), true, false));
    }
}
