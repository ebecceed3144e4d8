/*
 * Wraps one ViewersPageFragment reference, fixed once in the constructor.
 */
package com.dratatia.miratia.ui.viewers;

public final class FragmentHolder {
    public final ViewersPageFragment fragment;

    public FragmentHolder(ViewersPageFragment fragment) {
        this.fragment = fragment;
    }
}
