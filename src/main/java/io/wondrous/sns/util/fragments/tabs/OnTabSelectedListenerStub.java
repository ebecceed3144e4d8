/*
 * All three TabLayout callbacks have empty bodies. The class is open, so a subclass overrides only
 * the callbacks it handles and inherits no behavior for the rest.
 */
package io.wondrous.sns.util.fragments.tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * A {@link TabLayout.OnTabSelectedListener} that does nothing, so callers override only the
 * callbacks they need.
 */
public class OnTabSelectedListenerStub implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
