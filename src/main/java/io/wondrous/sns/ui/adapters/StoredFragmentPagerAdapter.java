/*
 * Fragment pager adapter that remembers the fragment the pager last reported as primary, so
 * callers can reach the current page's fragment; the value is null until the first setPrimaryItem
 * call.
 */
package io.wondrous.sns.ui.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class StoredFragmentPagerAdapter extends FragmentPagerAdapter {

    private Fragment mCurrentFragment;

    public StoredFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast requires every page object to be a Fragment, which FragmentPagerAdapter's
        // instantiateItem returns.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }


    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
