/*
 * Pager adapter that serves a list of FragmentTabPage entries, building each fragment on demand
 * from its page and remembering the latest fragment per page id so callers can fetch it with
 * getFragment. Positions follow list order, and getPageIndex maps ids back to positions.
 * getItemPosition uses the id map to tell the pager where an existing fragment now belongs,
 * returning POSITION_NONE once its page is gone. Item ids are page id hash codes, so a page keeps
 * its item id when its position changes.
 */
package io.wondrous.sns.util.fragments.tabs;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.ui.adapters.StoredFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SectionTitlesAdapter extends StoredFragmentPagerAdapter {

    public static final int INVALID_POSITION = -1;

    private List<FragmentTabPage> mPages;
    /**
     * Latest fragment created for each page id; a second getItem for the same id replaces the
     * earlier entry.
     */
    private Map<String, Fragment> mFragments;
    private Callback mCallback;


    public SectionTitlesAdapter(FragmentManager fm) {
        super(fm);
        mPages = new ArrayList();
        mFragments = new HashMap<>();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public String getPageTitle(int position) {
        return mPages.get(position).getTitle();
    }

    public String getPageId(int position) {
        return mPages.get(position).getId();
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    /**
     * The callback runs after the fragment is recorded, so getFragment already returns it inside
     * onFragmentCreated.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mPages.get(position).createPage();
        mFragments.put(mPages.get(position).getId(), fragment);

        if (mCallback != null) {
            mCallback.onFragmentCreated(position, fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removes the entry holding this fragment, so the current page list is not consulted.
        mFragments.values().remove(object);
    }

    /**
     * Linear scan where the first match wins; each page id must be non-null since equals is called
     * on it, while a null argument simply matches nothing.
     */
    public int getPageIndex(String id) {
        for (int i = 0; i < mPages.size(); i++) {
            if (mPages.get(i).getId().equals(id)) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    /**
     * Falls back in order: the requested id, then defaultId, then 0. With pages [a, b], ("x", "b")
     * gives 1 and ("x", "y") gives 0, which is returned even for an empty list.
     */
    public int getPageIndex(String id, String defaultId) {
        int index = getPageIndex(id);
        if (index != INVALID_POSITION) {
            return index;
        }

        index = getPageIndex(defaultId);
        if (index != INVALID_POSITION) {
            return index;
        }

        return 0;
    }

    /**
     * Clearing the fragment map too means fragments still on screen get POSITION_NONE from
     * getItemPosition until the pager asks for them again.
     */
    public void setPages(List<FragmentTabPage> pages) {
        mFragments.clear();
        mPages.clear();
        mPages.addAll(pages);
    }
    /**
     * Unlike setPages, the fragment map is kept, so existing fragments resolve by id to their
     * shifted positions.
     */
    public void addPage(FragmentTabPage tabPage){
    	mPages.add(tabPage);
    }
    public void addPage(int position,FragmentTabPage tabPage) {
        mPages.add(position, tabPage);
    }
    public Fragment getFragment(String id) {
        return mFragments.get(id);
    }

    @Override
    public int getItemPosition(Object object) {

        for (Map.Entry<String, Fragment> entry : mFragments.entrySet()) {
            if (object == entry.getValue()) {
                int position = getPageIndex(entry.getKey());
                if (position == INVALID_POSITION) {
                    return POSITION_NONE;
                }

                return position;
            }
        }

        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position){
        return getPageId(position).hashCode();
    }


    public static interface Callback {

        public void onFragmentCreated(int position, Fragment fragment);
    }
}
