/*
 * Restyles BearsActivity's tabs as they change: each change builds a new label view from the
 * adapter's title for that position and replaces the tab's custom view.
 */
package app.core

import com.dratatia.miratia.R
import com.dratatia.miratia.ui.bears.BearsActivity
import com.google.android.material.tabs.TabLayout

/**
 * BearsActivity's tab listener: the selected tab's label is drawn at 16sp and the others at 15sp,
 * and the selected page type is remembered as the last bears tab.
 */
class BearsTabSelectedListener(val activity: BearsActivity, val kind: Int) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        val adapter = activity.bearsCollectionAdapter
        tab.customView = activity.createTabView(adapter.tabTitles[tab.position], 16, R.color.profile_menu_text_color)
        // The adapter is told the position only on selection; unselecting restyles the label and
        // nothing else.
        adapter.selectTab(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val adapter = activity.bearsCollectionAdapter
        tab.customView = activity.createTabView(adapter.tabTitles[tab.position], 15, R.color.profile_menu_text_color)
    }

    /**
     * Reselecting the current tab changes nothing.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
