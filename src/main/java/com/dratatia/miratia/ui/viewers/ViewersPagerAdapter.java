/*
 * Feeds a ViewPager2 with one ViewersPageFragment per added page, each told its page type through
 * the "PageType" argument. addFragment appends to titles and pageTypes together, and getItemCount
 * counts titles, so the two lists must grow in step. updateViewers later pushes a viewer list to
 * the matching live pages by reading that same argument back.
 */
package com.dratatia.miratia.ui.viewers;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.miratia.api.data.Viewer;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.fragment.app.Fragment;

public final class ViewersPagerAdapter extends FragmentStateAdapter {
    /**
     * titles and pageTypes are parallel lists: index i describes the page at position i.
     */
    public final ArrayList titles = new ArrayList();
    public final ArrayList pageTypes = new ArrayList();
    /**
     * Only appended to, once per createFragment call.
     */
    public final ArrayList fragments = new ArrayList();
    private final ViewersActivity activity;

    public ViewersPagerAdapter(ViewersActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment viewersListFragment = new ViewersPageFragment();
        Bundle arguments = new Bundle();
        Object item = this.pageTypes.get(position);
        arguments.putSerializable("PageType", (Serializable) item);
        viewersListFragment.setArguments(arguments);
        this.fragments.add(viewersListFragment);
        return viewersListFragment;
    }

    @Override
    public final int getItemCount() {
        return this.titles.size();
    }

    public final void addFragment(ViewersPageFragment.PageTypes pageType, String title) {
        this.titles.add(title);
        this.pageTypes.add(pageType);
        // Tells the pager the count changed so the new page appears.
        notifyDataSetChanged();
    }

    /**
     * Hands the list to the created pages of one kind, BY_DISTANCE when sorted by distance and
     * BY_TIME otherwise; pages whose view is not made yet are skipped.
     */
    public final void updateViewers(List<Viewer> viewers, boolean sortByDistance) {
        Object pageType = sortByDistance ? ViewersPageFragment.PageTypes.BY_DISTANCE : ViewersPageFragment.PageTypes.BY_TIME;
        // Scans the activity's fragment manager, so fragments it holds that were not made by
        // createFragment on this adapter instance are reached too.
        for (Object item : this.activity.getSupportFragmentManager().getFragments()) {
            if (!(item instanceof ViewersPageFragment)) {
                continue;
            }
            ViewersPageFragment fragment = (ViewersPageFragment) item;
            Bundle arguments = fragment.getArguments();
            if (fragment.getView() != null && arguments != null && pageType.equals(arguments.getSerializable("PageType"))) {
                fragment.setViewers(viewers, sortByDistance);
            }
        }
    }
}
