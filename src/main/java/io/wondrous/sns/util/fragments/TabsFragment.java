/*
 * Base fragment that inflates a ViewPager and TabLayout from a shared layout; subclasses supply
 * pages through setViewPagerAdapter. Replacing an adapter first removes the old pages from the
 * child FragmentManager by their item-id tags. It then checks again every 10 ms through a Handler
 * until none remain, and only then attaches the new adapter and binds the tabs. showTab stores the
 * requested page id so it can be selected whenever an adapter arrives. Pending retries are
 * cancelled when the view or the fragment is destroyed.
 */
package io.wondrous.sns.util.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meetme.util.android.Fragments;

import io.wondrous.sns.core.R;
import io.wondrous.sns.util.fragments.tabs.SectionTitlesAdapter;

public abstract class TabsFragment extends Fragment {

    protected ViewPager mViewPager;
    protected SectionTitlesAdapter mPageAdapter;

    protected TabLayout mTabLayout;

    /**
     * Last id passed to showTab; initAdapter uses it to select that page once an adapter is
     * attached.
     */
    private String mPageIdToShow;

    /**
     * Runs the delayed adapter retries; its queue is cleared in onDestroyView and again in
     * onDestroy so no retry runs against a destroyed view.
     */
    private final Handler mHandler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_decor_tabs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setViewPagerAdapter must be called after this point, because initAdapter uses mViewPager
        // and mTabLayout without null checks.
        mViewPager = view.findViewById(R.id.fragment_screen_viewpager);
        mTabLayout = view.findViewById(R.id.sliding_tabs);
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the tag under which the pager's child fragment with the given adapter item id is stored.
     */
    private static String makeFragmentName(int viewId, long itemId) {
        // For example, viewId 42 and itemId 3 give "android:switcher:42:3".
        return "android:switcher:" + viewId + ":" + itemId;
    }

    protected void setViewPagerAdapter(final SectionTitlesAdapter adapter) {
        // Old tab fragments stay in the child FragmentManager under their item-id tags, and
        // setting a new adapter while they remain could reuse stale pages.
        if (fragmentsActive()) {
            removeFragments();
        }

        // initAdapter checks again and waits if any old page is still registered under its tag.
        initAdapter(adapter);
    }

    /**
     * Checks that at least one of tab fragments is still in the memory.
     * @return true if view pager has at least one active fragment.
     */
    private boolean fragmentsActive() {

        if (mViewPager == null) {
            return false;
        }

        // Throws ClassCastException if an adapter of another type was set on the pager.
        final SectionTitlesAdapter adapter = (SectionTitlesAdapter) mViewPager.getAdapter();

        if (adapter != null) {
            // Checks the tag of each position of the current adapter and returns true at the first
            // page still present.
            for (int i = 0; i < adapter.getCount(); i++) {
                String fName = makeFragmentName(mViewPager.getId(), adapter.getItemId(i));
                if (getChildFragmentManager().findFragmentByTag(fName) != null) {
                    return true;
                }
            }
        }

        return false;
    }

    private void removeFragments() {
        // No null check on mViewPager here: the only caller runs this after fragmentsActive
        // returned true, which requires a pager.
        final SectionTitlesAdapter adapter = (SectionTitlesAdapter) mViewPager.getAdapter();

        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                String fName = makeFragmentName(mViewPager.getId(), adapter.getItemId(i));
                Fragments.remove(getChildFragmentManager(), fName);
            }
        }
    }

    private void initAdapter(final SectionTitlesAdapter adapter) {
        // If the old pages never leave the FragmentManager, this keeps retrying every 10 ms until
        // the Handler is cleared on destroy.
        if (fragmentsActive()) {
            // retry until the old tab fragments are gone
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initAdapter(adapter);
                }
            }, 10);
        } else {
            // The adapter must be set before setupWithViewPager so the TabLayout builds its tabs
            // from this adapter's pages.
            mPageAdapter = adapter;
            mViewPager.setAdapter(mPageAdapter);
            mTabLayout.setupWithViewPager(mViewPager);

            // Applies a page id that was requested before any adapter existed.
            showTab(mPageIdToShow);
        }
    }

    protected ViewPager getViewPager() {
        return mViewPager;
    }

    public void showTab(String pageId) {
        mPageIdToShow = pageId;

        // With no adapter yet, the id is only stored, and initAdapter calls back here once one is
        // attached.
        if (mPageAdapter == null) {
            return;
        }

        // A result of -1 leaves the current page selected, while the id stays stored for the next
        // adapter.
        int position = mPageAdapter.getPageIndex(mPageIdToShow);

        if (position != -1) {
            mViewPager.setCurrentItem(position);
        }
    }

    protected void hideTabs() {
        // mTabLayout is looked up in onViewCreated, so this must not be called before then.
        mTabLayout.setVisibility(View.GONE);
    }
}
