/*
 * Bottom-sheet menu of unlockable products (for example touch-ups, backgrounds and gestures) built
 * on the purchasable-menu dialog. The source type and an optional preselected product id come in
 * through arguments and are handed to UnlockablesViewModel in onCreate. The fragment observes the
 * view model's selected product and download state, updates the pager adapter, records usage times
 * with the disk-cache cleaner, and reports each selection to its target fragment.
 */
package io.wondrous.sns.economy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;

import com.meetme.util.Objects;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.FragmentUtils;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.UnlockableProduct;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.ui.adapters.ProductPagerAdapter;
import io.wondrous.sns.ui.adapters.UnlockablesPagerAdapter;
import io.wondrous.sns.util.SnsTheme;

import java.util.List;

import javax.inject.Inject;

public class UnlockablesDialogFragment extends AbsPurchasableMenuDialogFragment<UnlockableProduct, UnlockablesViewModel> {

    /**
     * Fragment tag for callers; it is public and not final, so other code can reassign it.
     */
    public static String TAG = UnlockablesDialogFragment.class.getSimpleName();

    /**
     * Argument keys read in onCreate; the source type is required, the selected item is not.
     */
    private static final String ARG_SOURCE_TYPE = "arg_source_type";
    private static final String ARG_SELECTED_ITEM_ID = "arg_selected_item";

    /**
     * Fallbacks used when the menu style does not set a column count or page size.
     */
    private static final int DEFAULT_COLUMN_COUNT = 4;
    private static final int DEFAULT_ITEMS_PAGE_SIZE = 8;

    /**
     * Keys of the result Intent sent to the target fragment in notifyTarget.
     */
    public static final String EXTRA_SOURCE = "extra_source";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_SELECTED_PRODUCT_ID = "extra_selected_product_id";

    @Inject
    UnlockablesDiskCacheCleaner mUnlockablesDiskCacheCleaner;

    public static UnlockablesDialogFragment newInstance(String sourceType, String selectedItem) {
        UnlockablesDialogFragment cls = new UnlockablesDialogFragment();
        cls.setArguments(createArguments(sourceType, selectedItem));
        return cls;
    }

    /**
     * Starts from the parent dialog's base arguments and adds the source type and selected item
     * id.
     */
    static Bundle createArguments(String sourceType,String itemId) {
        return Bundles.buildUpon(createArguments(true, false, false, null))
                .putString(ARG_SOURCE_TYPE, sourceType)
                .putString(ARG_SELECTED_ITEM_ID, itemId)
                .build();
    }

    @Override
    public int getTheme() {
        return R.style.Sns_Unlockables_BottomSheetDialog_Theme;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens in onAttach, so mUnlockablesDiskCacheCleaner is set before onCreate
        // installs the observers that use it.
        Injector.get(context).inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing source type throws here, because getResourceIdFromSource and the result Intent
        // both depend on it.
        final String sourceType = Objects.requireNonNull(getArguments().getString(ARG_SOURCE_TYPE));
        getViewModel().setSource(sourceType);

        final String selectedItemId = getArguments().getString(ARG_SELECTED_ITEM_ID);
        getViewModel().setInitialSelectedProductId(selectedItemId);

        // Ignored until the adapter exists. A null product means deselection: no usage time is
        // recorded, and the target gets a null product id.
        getViewModel().getSelectedProduct().observe(this, product -> {
            if (getAdapter() != null) {
                if (product != null) {
                    mUnlockablesDiskCacheCleaner.updateTimeOfUsageForUnlockableItem(product.getId(), product.getProductUrl());
                }
                getAdapter().setSelected(product);
                notifyTarget(product == null ? null : product.getId());
            }
        });

        // The pair holds the product and its downloading flag; a false flag means the download has
        // ended, so the product's usage time is updated.
        getViewModel().isDownloadingProduct().observe(this, update -> {
            if (getAdapter() != null && update != null) {
                getAdapter().updateDownloadingStateForProduct(update.getFirst(), update.getSecond());
                if (!update.getSecond()) {
                    mUnlockablesDiskCacheCleaner.updateTimeOfUsageForUnlockableItem(update.getFirst().getId(), update.getFirst().getProductUrl());
                }
            }
        });
    }

    @Override
    protected ProductPagerAdapter createProductAdapter(List<UnlockableProduct> productsList) {
        // Reads the column count and page size from the theme's unlockables menu style, or from
        // the fallback style when the theme sets none.
        final int menuStyle = SnsTheme.themeResId(
                requireContext(),
                R.attr.snsUnlockablesMenuStyle,
                R.style.Sns_PurchasableMenu_Unlockables);
        final TypedArray menuAttributes =
                requireContext().obtainStyledAttributes(menuStyle, R.styleable.SnsPurchasableMenu);

        final int columnCount = menuAttributes.getInteger(
                R.styleable.SnsPurchasableMenu_snsPurchasableMenuColumnCount,
                DEFAULT_COLUMN_COUNT);
        final int itemsPageSize = menuAttributes.getInteger(
                R.styleable.SnsPurchasableMenu_snsPurchasableMenuProductsPageSize,
                DEFAULT_ITEMS_PAGE_SIZE);

        // The TypedArray must be recycled once its values have been read.
        menuAttributes.recycle();

        // Selecting a tile passes its product to the view model, and the clear action passes null.
        UnlockablesPagerAdapter unlockablesPagerAdapter = new UnlockablesPagerAdapter(product -> getViewModel().handleProductSelected(product),
                () -> getViewModel().handleProductSelected(null),
                productsList,
                getImageLoader(),
                columnCount,
                itemsPageSize);

        // Sets the view model's current selection on the new adapter, so the chosen item stays
        // highlighted when the adapter is rebuilt.
        unlockablesPagerAdapter.setSelected(getViewModel().getSelectedProduct().getValue());
        return unlockablesPagerAdapter;
    }

    @Override
    protected RechargeMenuSource getRechargeMenuSource() {
        return RechargeMenuSource.LIVE;
    }

    @Override
    protected Class<UnlockablesViewModel> getViewModelClass() {
        return UnlockablesViewModel.class;
    }

    @Override
    protected int getLoadingDescriptionIdResource() {
        // Throws if the view model has no source yet; onCreate sets it from the required argument.
        return getResourceIdFromSource(Objects.requireNonNull(getViewModel().getSource().getValue()));
    }

    /**
     * Matches the source string exactly, so "gestures" gives the gestures text and any other
     * unlisted value gives the face-masks text.
     */
    private int getResourceIdFromSource(String source) {
        switch (source) {
            case "touch-ups":
                return R.string.sns_updating_touch_ups;
            case "backgrounds":
                return R.string.sns_updating_backgrounds;
            case "gestures":
                return R.string.sns_updating_gestures;
            default:
                return R.string.sns_updating_face_masks;
        }
    }

    /**
     * Sends RESULT_OK with the selected product id, which may be null, and the current source to
     * the target fragment.
     */
    private void notifyTarget(String productId) {
        FragmentUtils.notifyTarget(this, Activity.RESULT_OK,
                new Intent()
                        .putExtra(EXTRA_SELECTED_PRODUCT_ID, productId)
                        .putExtra(EXTRA_SOURCE, getViewModel().getSource().getValue()));
    }
}
