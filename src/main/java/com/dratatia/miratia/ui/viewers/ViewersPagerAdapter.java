package com.dratatia.miratia.ui.viewers;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import app.core.FragmentAdapter;
import app.core.HostFragment;

/**
 * The three lists run in parallel by position; the title count sets the page count.
 */
public final class ViewersPagerAdapter extends FragmentAdapter {
    public final ArrayList titles = new ArrayList();
    public final ArrayList pageTypes = new ArrayList();
    public final ArrayList fragments = new ArrayList();

    public ViewersPagerAdapter(ViewersActivity activity) {
        super(activity);
    }

    @Override
    public final HostFragment createFragment(int position) {
        HostFragment viewersListFragment = new ViewersPageFragment();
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
