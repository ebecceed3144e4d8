/*
 * Supplies the bear pages to a ViewPager2 as one BearPageFragment per tab. addTab appends a title
 * and a page type to parallel lists, and createFragment hands a page its type through the
 * "PageType" argument and remembers it by position. selectTab saves the chosen tab's type name in
 * preferences and returns the remembered page.
 */
package com.dratatia.miratia.ui.bears

import android.os.Bundle

import androidx.core.content.edit
import androidx.fragment.app.Fragment

import androidx.viewpager2.adapter.FragmentStateAdapter
import app.core.ProfileCounterKey

import com.dratatia.miratia.ui.bears.BearPageFragment.PageType

class BearsCollectionAdapter(
    val activity: BearsActivity
) : FragmentStateAdapter(activity) {

    val tabTitles = ArrayList<String>()
    @JvmField
    val pageTypes = ArrayList<PageType>()
    val fragmentsByPosition = HashMap<Int, Fragment>()

    override fun getItemCount(): Int = tabTitles.size

    override fun createFragment(position: Int): Fragment {
        return BearPageFragment().also {
            it.arguments = Bundle().apply { putSerializable("PageType", pageTypes[position]) }
            fragmentsByPosition[position] = it
        }
    }

    fun addTab(page: PageType, title: String) {
        tabTitles += title
        pageTypes += page
        notifyDataSetChanged()
    }

    fun selectTab(position: Int): Fragment? {
        activity.settingsManager.prefs.edit {
            putString(
                ProfileCounterKey.LAST_BEARS_TAB.key,
                pageTypes[position].name
            )
        }
        // Null until the pager has created the page at this position.
        return fragmentsByPosition[position]
    }
}
