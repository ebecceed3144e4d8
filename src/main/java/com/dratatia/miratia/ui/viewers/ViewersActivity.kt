/*
 * Hosts two pages of profile viewers, one ordered by time and one by distance, in a ViewPager2
 * with matching tabs under the bottom menu. onCreate builds the pages and rebuilds the tab titles
 * so the selected tab looks different from the other. onStart calls loadViewers, which merges the
 * three viewer groups of one API response into one list off the main thread and passes it to the
 * pager adapter on the main thread. A page's pull-to-refresh also calls loadViewers, so each load
 * feeds both pages.
 */
package com.dratatia.miratia.ui.viewers

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import app.core.BottomMenuActivity
import app.core.updateView
import com.miratia.api.data.Viewer
import com.miratia.api.data.Viewers
import io.reactivex.functions.Function
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dratatia.miratia.R

class ViewersActivity : BottomMenuActivity() {
    private lateinit var viewersCollectionAdapter: ViewersPagerAdapter
    private lateinit var viewPager: ViewPager2

    override fun getDefaultNavItemId(): Int {
        return R.id.page_3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_viewers)

        // Only a launch carrying this extra marks the activity initialized and reports the
        // notification open to analytics.
        intent.getStringExtra("OPEN_NOTIFICATION_EXTRA")?.let {
            initialized = true
            analyticsTracker.trackNotificationOpen(it)
        }


        viewersCollectionAdapter = ViewersPagerAdapter(this)
        viewPager = findViewById<ViewPager2>(R.id.pager)
        checkNotNull(viewPager)
        // With only two pages, a limit of 2 keeps both page fragments alive whichever tab is
        // shown.
        viewPager.offscreenPageLimit = 2
        viewPager.setAdapter(viewersCollectionAdapter)
        // The order of adding fixes the positions: BY_TIME at 0 and BY_DISTANCE at 1. The tab
        // listener below and DEFAULT_PAGE both rely on this.
        viewersCollectionAdapter.addFragment(
            ViewersPageFragment.PageTypes.BY_TIME,
            getString(R.string.viewers_by_time_title)
        )
        viewersCollectionAdapter.addFragment(
            ViewersPageFragment.PageTypes.BY_DISTANCE,
            getString(R.string.viewers_by_distance_title)
        )
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        // The mediator creates one tab per page; the titles are set right after attaching, not in
        // this callback.
        TabLayoutMediator(
            tabLayout, viewPager
        ) { tab, position ->
            tab.customView = null
        }.attach()

        val timeTab = tabLayout.getTabAt(0)
        val distanceTab = tabLayout.getTabAt(1)
        if (timeTab != null) {
            // Page 0 starts selected, so its title uses the selected arguments (16 and
            // profile_menu_text_color). The distance tab uses the unselected ones (15 and
            // conversation_username_color).
            timeTab.text = createTabTitle(getString(R.string.viewers_by_time_title), 16, R.color.profile_menu_text_color)
            timeTab.updateView()
        }

        if (distanceTab != null) {
            distanceTab.text = createTabTitle(getString(R.string.viewers_by_distance_title), 15, R.color.conversation_username_color)
            distanceTab.updateView()
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without text are left alone; a tab at position 0 or 1 gets its title
                // rebuilt with the selected arguments.
                tab.text?.let {
                    when (tab.position) {
                        0 -> tab.text = createTabTitle(getString(R.string.viewers_by_time_title), 16, R.color.profile_menu_text_color)
                        1 -> tab.text = createTabTitle(getString(R.string.viewers_by_distance_title), 16, R.color.profile_menu_text_color)
                    }
                    tab.updateView()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.text?.let {
                    when (tab.position) {
                        // The unselected arguments here mirror the ones the distance tab gets at
                        // start.
                        0 -> tab.text = createTabTitle(getString(R.string.viewers_by_time_title), 15, R.color.conversation_username_color)
                        1 -> tab.text = createTabTitle(getString(R.string.viewers_by_distance_title), 15, R.color.conversation_username_color)
                    }
                    tab.updateView()
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        viewPager.setCurrentItem(DEFAULT_PAGE)

    }

    override fun onStart() {
        super.onStart()
        loadViewers()
    }

    /**
     * Maps the response on the io scheduler and delivers it on the main thread. Errors are only
     * logged, and no adapter call is made.
     */
    fun loadViewers() {
        disposables.apply {
            add(
                storeOwner.api.getViewers()
                    .map(Function { response: Viewers ->
                        val list: MutableList<Viewer> = ArrayList()
                        for (userId in response.userIds) {
                            list.add(Viewer(userId = userId))
                        }
                        for (userIdAmount in response.paidViewers) {
                            list.add(Viewer(userIdAmount.userId, true, userIdAmount.amount))
                        }
                        // The timed viewers come whole (name, photo, distance), as the rows show them.
                        for (userIdTime in response.viewers) {
                            list.add(userIdTime)
                        }
                        // The second value decides whether the list is passed a second time with
                        // true.
                        Pair(list, response.showDistance)
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                            // The same list always goes out with false. It goes out again with
                            // true only when showDistance was set; otherwise no call with true is
                            // made for this load.
                            viewersCollectionAdapter.updateViewers(
                                it.first,
                                false
                            )

                            if (it.second) {
                                viewersCollectionAdapter.updateViewers(
                                    it.first,
                                    true
                                )

                            }
                    }, Throwable::printStackTrace)
            )
        }
    }

    companion object {

        const val DEFAULT_PAGE = 0
    }


}
