/*
 * Builds one themed SafetyPledgePageView for each entry in pages and hands each view the shared
 * listener, the app name and the background-check flag. Setting either property calls
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager then drops its
 * existing pages and builds them again through instantiateItem. Each page view is its own key:
 * instantiateItem returns the view it adds, and both isViewFromObject and destroyItem depend on
 * that identity.
 */
package com.selvetor.safety

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewpager.widget.PagerAdapter
import io.wondrous.sns.core.R
import io.wondrous.sns.util.SnsTheme

class SafetyPledgePageAdapter(
    private val listener: SafetyPledgePageView.SafetyPledgePagerListener,
    private val appName: String
) : PagerAdapter() {

    var showBackgroundCheckText: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var pages: List<SafetyPledgePage> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view === item
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        // The style is read from the snsSafetyPledgeStyle attribute, and Sns_SafetyPledge_Default
        // is passed as the fallback.
        val theme = SnsTheme.themeResId(context, R.attr.snsSafetyPledgeStyle, R.style.Sns_SafetyPledge_Default)

        val page = pages[position]
        val view =
            SafetyPledgePageView(
                ContextThemeWrapper(
                    context,
                    theme
                ), page, appName
            )
        view.setBackgroundCheckTextEnabled(showBackgroundCheckText)
        view.setButtonListener(listener)
        // +n below accounts for if the intro page is included in the series
        view.setProgress(position + (if (!pages.contains(SafetyPledgePage.INTRO)) 1 else 0), pages.size + (if (pages.contains(SafetyPledgePage.INTRO)) -1 else 0))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun getItemPosition(item: Any): Int {
        return POSITION_NONE
    }
}
