/*
 * Shows one page of viewers as a divided list with pull-to-refresh inside ViewersActivity. Both
 * the first load and every refresh call the host's loadViewers. setViewers fills the list, either
 * copying the given viewers or keeping only those with a known distance, sorted by ViewerSort.
 */
package com.dratatia.miratia.ui.viewers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.BaseFragment
import app.core.DividerItemDecoration
import com.miratia.api.data.Viewer
import app.core.ViewerSort
import app.core.NavigationMenuAdapter
import com.dratatia.miratia.R
import com.dratatia.miratia.util.views.EmptyRecyclerView
import java.util.ArrayList

class ViewersPageFragment : BaseFragment() {
    private lateinit var viewersAdapter: NavigationMenuAdapter
    private lateinit var swipeView: SwipeRefreshLayout
    private var needsLoad = true
    var pageType: PageTypes = PageTypes.BY_TIME

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.viewers_list, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This load starts before viewersAdapter and swipeView are assigned below. The host
        // handles its result on the main thread, which can only happen after this method returns.
        if (needsLoad) {
            loadData()
        }

        // Without a PageType argument, the page stays BY_TIME.
        if (arguments != null && requireArguments().containsKey("PageType")) {
            pageType = requireArguments().getSerializable("PageType") as PageTypes
        }

        viewersAdapter = NavigationMenuAdapter(requireContext(), FragmentHolder(this))

        view.findViewById<EmptyRecyclerView>(R.id.viewers).apply {
            adapter = viewersAdapter
            emptyView = view.findViewById(android.R.id.empty)

            val dividerItemDecoration = DividerItemDecoration(this.context)
            val drawable = requireContext().getDrawable(R.drawable.divider)!!
            dividerItemDecoration.dividerDrawable = drawable
            this.addItemDecoration(dividerItemDecoration)
        }

        swipeView = view.findViewById(R.id.swipe_view)
        swipeView.setOnRefreshListener {
            onPageRefresh()
        }
    }

    /** A new page asks its host for the viewers: a load the host made before the page existed missed it. */
    override fun loadData() {
        onPageRefresh()
    }

    /**
     * Casts the host, so the fragment must live in ViewersActivity; a refresh from any page
     * reloads every page through it.
     */
    private fun onPageRefresh() {
        (requireActivity() as ViewersActivity).loadViewers()
    }

    /**
     * A null list shows the error view and leaves the refresh spinner running. A non-null list
     * stops the spinner and replaces the adapter's items, and the let block's non-null result
     * keeps showError from running.
     */
    fun setViewers(list: List<Viewer>?, sortByDistance: Boolean) {
        hideLoading()
        list?.let {
            swipeView.isRefreshing = false


            // The distance path builds a new list, so the list passed in is not reordered.
            if (sortByDistance) {
                val distanceList: MutableList<Viewer> = ArrayList<Viewer>()
                for (viewer in it) {
                    // -1 marks a viewer without a known distance
                    if (viewer.distance != null && viewer.distance != -1f) {
                        distanceList.add(viewer)
                    }
                }

                // Sorting runs only when two or more viewers remain.
                if (distanceList.size != 0 && distanceList.size > 1) {
                    distanceList.sortWith(ViewerSort())
                }
                // When no viewer has a known distance, the page shows the whole list in its given
                // order. For distances null, 2.5, -1 and 0.8, only the 2.5 and 0.8 viewers stay,
                // in ViewerSort order; for null and -1 alone, both stay as given.
                val filteredList = if (distanceList.size != 0) distanceList else it
                viewersAdapter.items.apply {
                    clear()
                    addAll(filteredList)
                }
                viewersAdapter.notifyDataSetChanged()
            } else {
                viewersAdapter.items.apply {
                    clear()
                    addAll(it)
                }
                viewersAdapter.notifyDataSetChanged()
            }
        }?:showError(null)
    }

    enum class PageTypes {
        BY_DISTANCE, BY_TIME
    }
}
