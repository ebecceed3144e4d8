/*
 * Pages unlockable products and puts an extra action entry on the first page, built by merging an
 * action adapter ahead of that page's product adapter. The action takes one slot. The first page
 * holds one product fewer, and the display size counts one extra item, which keeps the page count
 * and the slice offsets consistent.
 */
package io.wondrous.sns.ui.adapters;

import androidx.annotation.Nullable;

import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.UnlockableProduct;

import java.util.List;

public class UnlockablesPagerAdapter extends ProductPagerAdapter<UnlockableProduct> {

    private final OnProductClickListener<UnlockableProduct> mProductClickListener;
    private final OnUnlockableActionClicked mActionClicked;

    public UnlockablesPagerAdapter(OnProductClickListener<UnlockableProduct> productClickListener,
                       OnUnlockableActionClicked actionClicked,
                       @Nullable List<UnlockableProduct> products,
                       SnsImageLoader imageLoader,
                       int columns,
                       int itemsPerPage) {
        super(products, imageLoader, columns, itemsPerPage);
        mProductClickListener = productClickListener;
        mActionClicked = actionClicked;
    }

    @Override
    protected RecyclerMergeAdapter createAdapter(List<UnlockableProduct> products, int position) {
        RecyclerMergeAdapter mergeAdapter = new RecyclerMergeAdapter();
        if (position == 0) {
            mergeAdapter.add(new UnlockablesActionAdapter(mActionClicked));
        }
        UnlockablesProductAdapter productAdapter = new UnlockablesProductAdapter<>(mProductClickListener, mImageLoader);
        productAdapter.submitList(products);
        mergeAdapter.setDataAdapter(productAdapter);
        return mergeAdapter;
    }

   /**
    * With 4 per page and 10 products, the display size is 11, which gives 3 pages. Page 0 holds
    * products 0 to 3, page 1 holds 3 to 7 and page 2 holds 7 to 10, each end being exclusive.
    */
   @Override
    protected int getItemsPerPage(int position) {
        int itemsPerPage = super.getItemsPerPage(position);
        if (position == 0) {
            itemsPerPage--;
        }
        return itemsPerPage;
    }

    @Override
    protected int getItemsSizeToDisplay() {
        return super.getItemsSizeToDisplay() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged makes the pager destroy and
        // recreate all pages.
        return POSITION_NONE;
    }

    public interface OnUnlockableActionClicked {
        void onUnlockableActionClicked();
    }

}
