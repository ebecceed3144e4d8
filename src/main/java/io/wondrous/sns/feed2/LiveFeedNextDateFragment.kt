/*
 * Hosts the Next Date live feed tab and switches its content among three sub-tabs, picked by the
 * tab that the parent view model selects. The Next Date sub-tab shows the inherited paged feed
 * inside refreshLayout. My Date and Free Drinks each place a child fragment in a frame container
 * and hide that feed. Paging is set up only after initializeDataSourceFactory gets a non-null
 * config from mViewModel and copies its values onto the injected factory. Reloads and empty-state
 * changes go to the parent view model before the base class handles them, and activity results are
 * passed on to the current child fragment.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.meetme.util.android.FragmentBuilder
import com.meetme.util.android.FragmentUtils
import io.wondrous.sns.core.R
import io.wondrous.sns.data.config.NextDateLiveFeedConfig
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.nextdate.datenight.DateNightDatesFragment
import io.wondrous.sns.nextdate.dateshistory.DatesFragment
import io.wondrous.sns.nextdate.marquee.NextDateTab
import io.wondrous.sns.util.extensions.setVisible
import javax.inject.Inject

class LiveFeedNextDateFragment : AbsLiveFeedFragment<LiveFeedNextDateFragment>() {

    @Inject
    lateinit var dataSourceFactory: SnsDataSourceLiveFeedNextDate.Factory

    private val subTabFragmentContainer: FrameLayout
        // Resolved on each use from the current view; view!! throws before onCreateView or after
        // the view is destroyed.
        get() = view!!.findViewById(R.id.sns_feed_next_date_fragment_container)

    /**
     * Child fragment of the My Date or Free Drinks sub-tab. It is reassigned on every sub-tab
     * switch and receives forwarded activity results.
     */
    private var subTabFragment: Fragment? = null

    override fun getScreenSource(): String = "nd_hot"
    override fun getScreenLayout(): Int = R.layout.sns_fragment_next_date_feed
    override val feedType: LiveFeedTab = LiveFeedTab.NEXT_DATE

    override fun onAttach(context: Context) {
        // The theme is set before super.onAttach, so it is in place before the base class
        // attaches.
        initTheme(R.attr.snsLiveFeedNextDateStyle, R.style.Sns_Feed_NextDate)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer is dropped with the view, and a null tab is
        // ignored. Every emission goes through prepareContentForNewSubTab before the chosen
        // content is shown.
        parentViewModel.nextDateSelectedTab.observe(viewLifecycleOwner, Observer<NextDateTab> { tab ->
            tab?.let {
                when (it) {
                    NextDateTab.NEXT_DATE -> showNextDateSection()
                    NextDateTab.MY_DATE -> showMyDateFragment()
                    NextDateTab.FREE_DRINKS -> showDateNightDatesFragment()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The child fragment gets the result only through this explicit call. Nothing is forwarded
        // while subTabFragment is null.
        subTabFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun requestDataRefresh() {
        // The parent view model is told about the reload before the base class refreshes the feed.
        parentViewModel.onTabReload()
        super.requestDataRefresh()
    }

    override fun onEmptyChanged(isEmpty: Boolean) {
        // The parent view model hears about the empty state first, and then the base class reacts
        // to it.
        parentViewModel.onNextDateEmptyChanged(isEmpty)
        super.onEmptyChanged(isEmpty)
    }

    override fun initializeDataSourceFactory() {
        val nextDateConfigLiveData = mViewModel.nextDateLiveFeedConfig
        // Applies the first non-null config only, then stops observing
        nextDateConfigLiveData.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                nextDateConfigLiveData.value?.let {
                    nextDateConfigLiveData.removeObserver(this)

                    // The observer is typed Any?, so the value is cast back. A value of another
                    // type would throw ClassCastException here.
                    val config = it as NextDateLiveFeedConfig?
                    if (config != null) {
                        dataSourceFactory.apply {
                            minMarqueeToShow = config.minCount
                            mergeNearMeToFeed = config.mergeNearMeToHot
                            marqueePageSize = config.size
                            showDistance = config.showDistanceBadge
                            distanceKm = config.maxDistance
                        }
                    }

                    // The factory is registered only after its fields are set, so data sources it
                    // creates use the config's values.
                    mViewModel.setDataSourceFactory(dataSourceFactory)
                    // This undoes the placeholder that showNextDateSection shows while no config
                    // exists.
                    emptyView.hideEmptyListPlaceHolder()
                }
            }
        })
    }

    private fun showNextDateSection() {
        prepareContentForNewSubTab(isFragmentContainerVisible = false)
        // The Next Date section shows the empty placeholder until a config has arrived;
        // initializeDataSourceFactory hides it once a config arrives.
        if (mViewModel.nextDateLiveFeedConfig.value == null) {
            emptyView.showEmptyListPlaceHolder()
        }
    }

    private fun showMyDateFragment() {
        prepareContentForNewSubTab(isFragmentContainerVisible = true)
        // Built as a child of this fragment in the sub-tab container under the tag
        // "DatesFragment". Keeping the returned fragment lets the next switch remove it.
        subTabFragment = FragmentBuilder.builder(context)
            .parent(this)
            .child(DatesFragment.newInstance())
            .tag("DatesFragment")
            .findOrAdd(R.id.sns_feed_next_date_fragment_container)
    }

    private fun showDateNightDatesFragment() {
        prepareContentForNewSubTab(isFragmentContainerVisible = true)
        // Same flow as showMyDateFragment, tagged "DateNightDatesFragment".
        subTabFragment = FragmentBuilder.builder(context)
            .parent(this)
            .child(DateNightDatesFragment.newInstance())
            .tag("DateNightDatesFragment")
            .findOrAdd(R.id.sns_feed_next_date_fragment_container)
    }

    /**
     * Every sub-tab handler calls this first. The previous child is removed, and then exactly one
     * of the child container or refreshLayout is made visible, because the two flags are
     * opposites.
     */
    private fun prepareContentForNewSubTab(isFragmentContainerVisible: Boolean) {
        subTabFragment = FragmentUtils.removeFragmentAndClear(subTabFragment)

        // basically this is to show/hide sub tabs content and show original next date's content
        subTabFragmentContainer.setVisible(isFragmentContainerVisible)
        refreshLayout.setVisible(!isFragmentContainerVisible)
    }

    /**
     * The injection fills dataSourceFactory, which initializeDataSourceFactory later configures.
     */
    override fun createInjector(): SnsInjector<LiveFeedNextDateFragment> = SnsInjector {
        feedComponent().inject(it)
    }
}
