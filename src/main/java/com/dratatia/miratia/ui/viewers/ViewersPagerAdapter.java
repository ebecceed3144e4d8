package com.dratatia.miratia.ui.viewers;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.fragment.app.Fragment;

/**
 * The three lists run in parallel by position; the title count sets the page count.
 */
public final class ViewersPagerAdapter extends FragmentStateAdapter {
    public final ArrayList titles = new ArrayList();
    public final ArrayList pageTypes = new ArrayList();
    public final ArrayList fragments = new ArrayList();

    public ViewersPagerAdapter(ViewersActivity activity) {
        super(activity);
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment viewersListFragment = new ViewersPageFragment();
        Bundle arguments = new Bundle();
        Object item = this.pageTypes.get(position);
        // The page type must be Serializable, or this cast throws.
        arguments.putSerializable("PageType", (Serializable) item);
        viewersListFragment.setArguments(arguments);
        // Every created fragment is appended, so this list can grow beyond the page count if pages
        // are recreated.
        this.fragments.add(viewersListFragment);
        return viewersListFragment;
    }

    @Override
    public final int getItemCount() {
        return this.titles.size();
    }
}
