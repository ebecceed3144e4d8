/*
 * Mirrors TabLayout selection onto each tab's custom view by toggling that view's selected state,
 * so state-based drawables or colors inside it follow the current tab. Tabs without a custom view
 * are left untouched.
 */
package io.wondrous.sns.util.fragments.tabs;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class OnTabSelectedListenerCustomView implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            setViewSelected(tab, true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            setViewSelected(tab, false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting keeps the view marked as selected.
        setViewSelected(tab, true);
    }

    private void setViewSelected(TabLayout.Tab tab, boolean isSelected) {
        final View view = tab.getCustomView();
        if (view != null) {
            view.setSelected(isSelected);
        }
    }
}
