package com.dratatia.miratia.ui.viewers;

/**
 * Wraps a single list fragment reference.
 */
public final class FragmentHolder {
    public final ViewersListFragment fragment;

    public FragmentHolder(ViewersListFragment fragment) {
        this.fragment = fragment;
    }
}
