/*
 * Drives the next-date app bar: a horizontal marquee list of nearby streams with its labels, and a
 * tab row built from NextDateTab. Construction looks up the views, sets the list's layout manager
 * and tile spacing, then builds the tabs, and a tab selection is forwarded to TabListener as its
 * enum value. bindNearMe creates the adapter on its first call and updates it afterwards.
 * toggleNearMe depends on that call, because the list is shown only when the adapter holds items.
 * Changing the free-drinks flag rebuilds the tab row.
 */
package io.wondrous.sns.nextdate.marquee

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.meetme.util.android.Views
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.config.NextDateMarqueeConfig
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.feed2.DateTabBottomBorder
import io.wondrous.sns.marquee.NearbyMarqueeAdapter
import io.wondrous.sns.ui.MarqueeTileItemDecoration
import io.wondrous.sns.util.extensions.resetPadding
import io.wondrous.sns.util.extensions.updatePadding
import io.wondrous.sns.util.fragments.tabs.OnTabSelectedListenerStub

class NextDateMarqueeHolder constructor(
    parent: AppBarLayout,
    private val imageLoader: SnsImageLoader,
    private val listener: NearbyMarqueeAdapter.OnNearbyMarqueeTileClickListener,
    private val tabListener: TabListener
) {
    /**
     * Tabs are rebuilt only on a real change, so setting the same value keeps the current tabs and
     * selection.
     */
    var isNextDateFreeDrinksTabEnabled = false
        set(value) {
            val valueChanged = value != field
            field = value
            if (valueChanged) {
                createTabs()
            }
        }

    private val hotLabel = parent.findViewById<View>(R.id.sns_next_date_marquee_hot_label)
    private val recyclerView = parent.findViewById<RecyclerView>(R.id.sns_next_date_marquee_list)
    private val nearMeLabel = parent.findViewById<View>(R.id.sns_next_date_marquee_near_me) as TextView

    private val tabLayout = parent.findViewById<TabLayout>(R.id.sns_next_date_tab_layout)
    private val dateTabBottomBorder = parent.findViewById<DateTabBottomBorder>(R.id.dateTabBottomBorder)

    /**
     * False before the first bindNearMe, when no adapter exists, so the near-me section stays
     * hidden.
     */
    private val hasItemsInMarquee: Boolean
        get() = recyclerView.adapter?.let { it.itemCount > 0 } ?: false

    init {
        recyclerView.layoutManager =
            LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(
            MarqueeTileItemDecoration(
                parent.resources.getDimensionPixelOffset(
                    R.dimen.sns_marquee_tile_margin
                )
            )
        )
        // Must stay after the view lookups above, since Kotlin runs property initializers and init
        // blocks in declaration order.
        initTabLayout()
    }

    interface TabListener {
        fun onTabChange(tab: NextDateTab)
    }

    fun setNextDateTabsVisibility(isVisible: Boolean) {
        Views.setVisible(isVisible, tabLayout, dateTabBottomBorder)
    }
    /**
     * The blind-date flag is only passed when the adapter is created; later calls update items,
     * distance, display size and the age flag. An adapter of any other type is left unchanged.
     */
    fun bindNearMe(items: List<VideoItem>, config: NextDateMarqueeConfig) {
        val adapter = recyclerView.adapter
        when {
            adapter == null -> {
                val newAdapter = NearbyMarqueeAdapter(
                    imageLoader,
                    config.maxDistanceKm,
                    config.displaySize,
                    false,
                    false,
                    config.isBlindDateEnabled,
                    config.isStreamerAgeEnabled,
                    listener
                )
                recyclerView.adapter = newAdapter
                newAdapter.setItems(items)
            }
            adapter is NearbyMarqueeAdapter -> adapter.updateItems(
                items,
                config.maxDistanceKm,
                config.displaySize,
                false,
                config.isStreamerAgeEnabled
            )
        }
    }

    fun toggleNearMe(show: Boolean) {
        // For example, show=true with an empty marquee still hides the label and the list.
        val enabled = show && hasItemsInMarquee
        Views.setVisible(enabled, nearMeLabel, recyclerView)
    }

    fun toggleHotLabel(show: Boolean) {
        Views.setVisible(show, hotLabel)
    }

    fun selectDefaultNextDateTab() {
        // Index 0 is NEXT_DATE, because tabs follow enum order and that tab is never filtered out.
        // Nothing happens when there are no tabs.
        tabLayout.getTabAt(0)?.select()
    }

    private fun initTabLayout() {
        createTabs()
        tabLayout.addOnTabSelectedListener(object : OnTabSelectedListenerStub() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs whose tag is missing or not a NextDateTab are ignored.
                tab.tag?.let {
                    if (it is NextDateTab) {
                        tabListener.onTabChange(it)
                    }
                }
            }
        })
    }

    private fun createTabs() {
        // Clearing first keeps a rebuild from adding the tabs a second time.
        tabLayout.removeAllTabs()
        NextDateTab.values()
            .filter { it != NextDateTab.FREE_DRINKS || isNextDateFreeDrinksTabEnabled }
            .map(::createTab)
            .forEach(tabLayout::addTab)
        // Runs after adding, so the new tab views and their icons exist.
        removeImageViewMarginBottom(tabLayout)
        initTabsPadding()
    }

    private fun createTab(nextDateTab: NextDateTab): TabLayout.Tab =
        tabLayout.newTab()
            .setText(nextDateTab.title)
            .setIcon(nextDateTab.icon)
            .setTag(nextDateTab)


    private fun initTabsPadding() {
        val offset = tabLayout.resources.getDimensionPixelOffset(R.dimen.sns_next_date_tabs_padding)
        // Treats the TabLayout's first child as the strip holding one view per tab.
        val layout = tabLayout.getChildAt(0) as ViewGroup
        val count = layout.childCount
        // One tab has its padding reset. With three tabs, the first gets the left offset, the
        // middle is reset and the last gets the right offset.
        if (count == 1) {
            val child = layout.getChildAt(0)
            child.resetPadding()
        } else if (count > 1) {
            for (i in 0 until count) {
                val child = layout.getChildAt(i)
                when (i) {
                    0 -> child.updatePadding(left = offset)
                    count - 1 -> child.updatePadding(right = offset)
                    else -> child.resetPadding()
                }
            }
        }
    }

    private fun removeImageViewMarginBottom(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            if (view is ViewGroup) {
                // Recurses so that icons nested inside each tab view are reached.
                removeImageViewMarginBottom(view)
            } else if (view is ImageView) {
                val layoutParams = view.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.bottomMargin = 0
                }
                // Reassigning the params and requesting layout applies the zeroed margin.
                view.layoutParams = layoutParams
                view.requestLayout()
            }
        }
    }

    /**
     * Takes effect only when the tab layout's params are AppBarLayout.LayoutParams, as for a
     * direct AppBarLayout child; otherwise nothing changes.
     */
    fun setTabLayoutScrollFlags(flags: Int) {
        val parentLayout = tabLayout.layoutParams
        if (parentLayout is AppBarLayout.LayoutParams) {
            parentLayout.scrollFlags = flags
            // Reassigning makes the view pick up the changed flags.
            tabLayout.layoutParams = parentLayout
        }
    }
}
