/*
 * Base dialog for product menus that page items through a ViewPager with a circle page indicator.
 * Subclasses get injected image, economy and gifts dependencies. The dialog refuses to be created
 * when the economy manager is disabled. The pager and indicator exist only between onViewCreated
 * and onDestroyView, so subclasses must install an adapter within that window. The adapter's
 * onDestroy runs on view teardown or through clearAdapter.
 */
package io.wondrous.sns.economy;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.ui.CirclePageIndicator;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.fragment.SnsAppCompatDialogFragment;
import io.wondrous.sns.ui.adapters.ProductPagerAdapter;

import javax.inject.Inject;

public abstract class ProductMenuFragment extends SnsAppCompatDialogFragment {

    protected final String TAG = getClass().getSimpleName();

    @Inject
    protected SnsImageLoader mImageLoader;

    @Inject
    protected EconomyViewModel mEconomyViewModel;

    @Inject
    protected SnsEconomyManager mEconomyManager;

    @Inject
    protected SnsAppSpecifics mAppSpecifics;

    @Inject
    protected GiftsRepository mGiftsRepository;

    protected ViewPager mPager;
    protected CirclePageIndicator mIndicator;
    private ProductPagerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the injected field, so injection must already be done here; a disabled manager
        // stops creation with UnsupportedOperationException.
        if (mEconomyManager == SnsEconomyManager.DISABLED) {
            throw new UnsupportedOperationException("SnsAppSpecifics.EconomyManager must be implemented.");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPager = view.findViewById(R.id.sns_product_menu_pager);
        mIndicator = view.findViewById(R.id.sns_product_menu_indicator);
    }

    @Override
    public void onDestroyView() {
        mIndicator = null;
        mPager = null;
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        super.onDestroyView();
    }

    protected ProductPagerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Needs a non-null pager, so it works only after onViewCreated. The indicator is optional.
     * With a page count of 0 or 1 it is set to GONE, so a single page shows no dots.
     */
    protected void setAdapter(ProductPagerAdapter adapter) {
        mAdapter = adapter;
        mPager.setAdapter(mAdapter);

        if (mIndicator != null) {
            mIndicator.setViewPager(mPager);
            if (mAdapter.getCount() <= 1) {
                mIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Destroys and forgets the adapter, so a later onDestroyView finds null and does not call
     * onDestroy on it a second time.
     */
    public void clearAdapter() {
        if (mAdapter != null) {
            mAdapter.onDestroy();
            mAdapter = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports RESULT_CANCELED to the target before the dismiss itself proceeds.
        FragmentUtils.notifyTarget(this, Activity.RESULT_CANCELED, null);
        super.onDismiss(dialog);
    }

    /**
     * Layout defaults of 4 columns and 8 items per page; subclasses override these to change the
     * grid.
     */
    protected int getColumnCount() {
        return 4;
    }

    protected int getItemsPerPage() {
        return 8;
    }

}
