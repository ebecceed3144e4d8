/*
 * Shows one tab's grid of bears, with the kind of list (global, nearby, bookmarks or search) taken
 * from the "PageType" argument. onAttach builds the use case that the view model factory needs,
 * onCreateView resolves every view into BearTabBinding, and onViewCreated wires listeners, the
 * grid and observers on the view model's per-page LiveData. Loads go through loadBears or
 * restoreLastSearch into viewModel.loadPage, and the coordinates and time of each load are kept so
 * that onResume can decide whether to reload. Broadcast receivers are registered lazily and
 * unregistered, and the binding dropped, in onDestroyView.
 */
package com.dratatia.miratia.ui.bears

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dratatia.miratia.MiratiaApplication
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.SavedSearchesActivity
import com.dratatia.miratia.util.views.ClearableEditText
import com.dratatia.miratia.util.views.EmptyRecyclerView
import com.miratia.api.data.Location
import io.wondrous.sns.util.extensions.setVisible
import kotlinx.coroutines.Job

import java.util.concurrent.TimeUnit

import kotlin.math.abs

import app.core.BaseFragment
import app.core.BearTabBinding
import app.core.BearsAdapter
import app.core.BearsDataSource
import app.core.BearsUseCase
import app.core.ChangeObserver
import app.core.BearPageClickListener
import app.core.BearsRefreshListener
import app.core.FocusHandler
import app.core.InlineSearchBinding
import app.core.ItemClickHandler
import app.core.LocationPrefs
import app.core.ResultCache
import app.core.StoreOwner
import app.core.ScrollHandler
import app.core.SearchResultsReceiver
import app.core.SpanSizeHandler
import app.core.SearchTextWatcher
import app.core.ValueHandler

class BearPageFragment : BaseFragment() {
    enum class PageType {
        GLOBAL, NEARBY, BOOKMARKS, SEARCH
    }

    /**
     * Set in onAttach and used as the view model factory by the viewModels delegate, so viewModel
     * must not be read before onAttach has run.
     */
    lateinit var useCase: BearsUseCase
    /**
     * Non-null only between onCreateView and onDestroyView; the methods called from outside the
     * fragment check it before touching views.
     */
    var binding: BearTabBinding? = null
    lateinit var bearsLayoutManager: GridLayoutManager
    @JvmField
    var pageType: PageType = PageType.GLOBAL
    val viewModel: PageViewModel by viewModels {
        useCase
    }
    lateinit var bearsAdapter: BearsAdapter

    var savedSearchReceiver: SearchReceiver? = null
    var savedLocationReceiver: LocationChangeReceiver? = null
    var searchResultsReceiver: app.core.SearchReceiver? = null
    @JvmField
    var lastSearchId = 0
    var entries: ArrayList<Any?>? = null
    @JvmField
    var selectedLocation: Location? = null
    @JvmField
    var pendingJob: Job? = null
    val debounceMillis = 500L

    @JvmField
    var lastLatitude: Double? = null
    @JvmField
    var lastLongitude: Double? = null
    @JvmField
    var lastLoadTime: Long = 0


    override fun onAttach(context: Context) {
        super.onAttach(context)
        val app = requireActivity().application as MiratiaApplication
        val appComponent = app.appComponent

        // Fills the inherited repository and viewModelFactory from the application's component;
        // the casts throw if the providers hand back other types.
        repository = appComponent.storeOwnerProvider.get() as StoreOwner
        viewModelFactory = appComponent.viewModelFactoryProvider.get() as ViewModelProvider.Factory?
        val cacheManager = ResultCache
        val dataSource = BearsDataSource(cacheManager, repository)
        useCase = BearsUseCase(dataSource)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val nearbyBinding: LinearLayout =
            inflater.inflate(R.layout.fragment_bear_tab, container, false) as LinearLayout

        // Only builds the error; each lookup below throws it when findViewById returns null, so a
        // layout missing any required view fails during inflation with the view's resource name.
        fun missingView(parent: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val bearsSearchHeader = nearbyBinding.findViewById<RelativeLayout>(R.id.bears_search_header)
            ?: throw missingView(nearbyBinding, R.id.bears_search_header)
        val bearSearchText = nearbyBinding.findViewById<TextView>(R.id.bears_search_text)
            ?: throw missingView(nearbyBinding, R.id.bears_search_text)
        val recyclerView = nearbyBinding.findViewById<EmptyRecyclerView>(R.id.bears_view)
            ?: throw missingView(nearbyBinding, R.id.bears_view)
        val emptyView = nearbyBinding.findViewById<TextView>(android.R.id.empty)
            ?: throw missingView(nearbyBinding, android.R.id.empty)
        val inlineSearch = nearbyBinding.findViewById<View>(R.id.inline_search_container)
            ?: throw missingView(nearbyBinding, R.id.inline_search_container)
        // These two are looked up inside the inline search container, not the root, so their ids
        // only need to be unique there.
        val cancelBtn = inlineSearch.findViewById<TextView>(R.id.cancel_btn)
            ?: throw missingView(inlineSearch, R.id.cancel_btn)
        val searchView = inlineSearch.findViewById<ClearableEditText>(R.id.search_view)
            ?: throw missingView(inlineSearch, R.id.search_view)
        val searchHeaderBinding = InlineSearchBinding(inlineSearch as LinearLayout, cancelBtn, searchView, 11)
        val searchResultsContainer = nearbyBinding.findViewById<RelativeLayout>(R.id.inline_search_results_container)
            ?: throw missingView(nearbyBinding, R.id.inline_search_results_container)
        val searchResultsLoading = nearbyBinding.findViewById<LinearLayout>(R.id.inline_search_results_loading)
            ?: throw missingView(nearbyBinding, R.id.inline_search_results_loading)
        val searchContainer = nearbyBinding.findViewById<LinearLayout>(R.id.search_container)
            ?: throw missingView(nearbyBinding, R.id.search_container)
        val searchResultsEmpty = nearbyBinding.findViewById<TextView>(R.id.search_results_empty)
            ?: throw missingView(nearbyBinding, R.id.search_results_empty)
        val searchResultsView = nearbyBinding.findViewById<ListView>(R.id.search_results_view)
            ?: throw missingView(nearbyBinding, R.id.search_results_view)
        val swipeView = nearbyBinding.findViewById<SwipeRefreshLayout>(R.id.swipe_view)
            ?: throw missingView(nearbyBinding, R.id.swipe_view)

        // Arguments are positional and must follow BearTabBinding's constructor order.
        binding = BearTabBinding(
            nearbyBinding,
            bearsSearchHeader,
            bearSearchText,
            recyclerView,
            emptyView,
            searchHeaderBinding,
            searchResultsContainer,
            searchResultsLoading,
            searchContainer,
            searchResultsEmpty,
            searchResultsView,
            swipeView
        )
        return nearbyBinding
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Each receiver is unregistered and its field cleared, so the null checks in onViewCreated
        // and loadData register a fresh one for the next view.
        savedLocationReceiver?.let {
            activity?.unregisterReceiver(it)
            savedLocationReceiver = null
        }
        savedSearchReceiver?.let {
            activity?.unregisterReceiver(it)
            savedSearchReceiver = null
        }
        searchResultsReceiver?.let {
            activity?.unregisterReceiver(it)
            searchResultsReceiver = null
        }
        // Emptying the adapter matters because loadData skips non-search loads while items remain.
        bearsAdapter.items.clear()
        bearsAdapter.items.addAll(mutableListOf())
        bearsAdapter.notifyDataSetChanged()
        pendingJob?.cancel(null)
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Search pages refresh through loadData and their receivers, not here.
        if (pageType == PageType.SEARCH || !isResumed || !isAdded) return

        // getOrPut adds an empty LiveData when this page has none yet; a null or empty value means
        // nothing was loaded, so a full loadData runs instead of the staleness check.
        val statePage = viewModel.pageResults.getOrPut(pageType) { MutableLiveData() }.value
        if (statePage.isNullOrEmpty()) {
            loadData()
            return
        }

        val lat = if (selectedLocation != null) selectedLocation!!.latitude else LocationPrefs.getInstance().latitude
        val lng = if (selectedLocation != null) selectedLocation!!.longitude else LocationPrefs.getInstance().longitude
        val now = System.currentTimeMillis()
        // Reload when the position moved noticeably or the last load is at least 30 seconds old
        val hasSignificantLocationChange = if (lastLatitude != null && lastLongitude != null) {
            val latDiff = abs(lat - lastLatitude!!)
            val lngDiff = abs(lng - lastLongitude!!)
            latDiff > 0.0005 || lngDiff > 0.0005
        } else {
            true
        }
        val cacheIsStale = (now - lastLoadTime) >= TimeUnit.SECONDS.toMillis(30)

        if (hasSignificantLocationChange || cacheIsStale) {
            val hasLocation = selectedLocation != null
            // skipCache is true here so that a moved position or a stale list fetches fresh
            // results.
            loadBears(lat, lng, hasLocation, true)
            lastLoadTime = now
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (selectedLocation != null) {
            // Read back under the same key in onViewCreated.
            outState.putParcelable("selectedLocation", selectedLocation!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read first because everything below branches on the page type.
        arguments?.let { bundle ->
            bundle.getSerializable("PageType")?.let { pageType = it as PageType }
        }

        // Only the nearby page listens for location updates; the receiver is not exported, and the
        // null check keeps it from being registered twice.
        if (pageType == PageType.NEARBY && savedLocationReceiver == null) {
            val filter: IntentFilter = IntentFilter("com.dratatia.miratia.manager.action.LOCATION_UPDATE")
            savedLocationReceiver = LocationChangeReceiver(this)
            activity?.let { ContextCompat.registerReceiver(it, savedLocationReceiver!!, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED) }
        }

        // Restored before the cancel button's visibility is set, since that depends on
        // selectedLocation.
        savedInstanceState?.let { state ->
            selectedLocation = state.getParcelable("selectedLocation")
        }

        binding!!.searchContainer.visibility = if (pageType == PageType.SEARCH) View.VISIBLE else View.GONE

        binding!!.bearsSearchHeader.setOnClickListener(BearPageClickListener(this, 0))
        // The inline location search exists only on the nearby page.
        binding!!.inlineSearchContainer.root.visibility = if (pageType == PageType.NEARBY) View.VISIBLE else View.GONE

        if (pageType == PageType.NEARBY) {
            val cancelBtn = binding!!.inlineSearchContainer.cancelBtn
            cancelBtn.setVisible(selectedLocation != null)
            cancelBtn.setOnClickListener(BearPageClickListener(this, 1))
            val searchView = binding!!.inlineSearchContainer.searchView
            searchView.onFocusChangeListener = FocusHandler(searchView, this)
            searchView.addTextChangedListener(SearchTextWatcher(1, this))
            binding!!.searchResultsView.setEmptyView(binding!!.searchResultsEmpty)
            binding!!.searchResultsView.onItemClickListener = ItemClickHandler(0, this)
        }
        val emptyView = view.findViewById<TextView>(android.R.id.empty)
        // BOOKMARKS falls to the else branch.
        emptyView.text = getString(
            when (pageType) {
                PageType.GLOBAL -> R.string.no_bears_online
                PageType.NEARBY -> R.string.no_bears_nearby
                PageType.SEARCH -> R.string.no_bears_found
                else -> R.string.no_bookmarks
            }
        )

        bearsAdapter = BearsAdapter(
            requireContext(),
            BearsItemListener(this@BearPageFragment),
            getString(R.string.upgrade_to_pro_bears_msg)
        )
        // Three columns normally, one when zoom is enabled; updateLayoutColumns applies the same
        // rule later.
        val columns = if (!settings.isZoomEnabled()) 3 else 1
        bearsLayoutManager = GridLayoutManager(requireContext(), columns)
        binding!!.bearsView.apply {
            bearsLayoutManager.spanSizeLookup = SpanSizeHandler(0)
            layoutManager = bearsLayoutManager
            adapter = bearsAdapter
            setEmptyView(view.findViewById(android.R.id.empty))
            addOnScrollListener(ScrollHandler(0, this@BearPageFragment))
        }
        binding!!.swipeView.setOnRefreshListener(BearsRefreshListener(this))

        // Each of the view model's maps is keyed by page type and gets an entry before it is
        // observed; observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.pageResults.getOrPut(pageType) { MutableLiveData() }
            .observe(viewLifecycleOwner, ChangeObserver(ValueHandler(this, 1), 1))

        viewModel.loadingStates.getOrPut(pageType) { MutableLiveData(false) }
            .observe(viewLifecycleOwner, ChangeObserver(ValueHandler(this, 2), 1))

        viewModel.pageErrors.getOrPut(pageType) { MutableLiveData(null) }
            .observe(viewLifecycleOwner, ChangeObserver(ValueHandler(this, 3), 1))
    }

    /**
     * Records the coordinates and time before requesting, so onResume measures movement and age
     * from the last request, not the last result.
     */
    fun loadBears(lat: Double, lng: Double, withLocation: Boolean, skipCache: Boolean) {
        lastLatitude = lat
        lastLongitude = lng
        lastLoadTime = System.currentTimeMillis()
        if (pageType == PageType.NEARBY) {
            // On the nearby page the empty text reflects whether a chosen location or the device's
            // area was searched.
            binding!!.empty.text =
                getString(if (withLocation) R.string.no_bears_found else R.string.no_bears_nearby)
        }
        viewModel.loadPage(pageType, lat, lng, withLocation, skipCache)
    }

    /**
     * Non-search pages load once per view, with cached results allowed; the search page registers
     * its two receivers lazily, then restores the last saved search or opens the saved searches
     * screen to create one.
     */
    override fun loadData() {
        if (pageType != PageType.SEARCH && bearsAdapter.items.isNotEmpty()) return

        if (pageType != PageType.SEARCH) {
            selectedLocation?.let { loc ->
                loadBears(loc.latitude, loc.longitude, true, false)
            } ?: run {
                val lat = LocationPrefs.getInstance().latitude
                val lng = LocationPrefs.getInstance().longitude
                loadBears(lat, lng, false, false)
            }
            return
        }

        if (savedSearchReceiver == null) {
            val filter: IntentFilter = IntentFilter("com.dratatia.miratia.SavedSearch.action.SAVEDSEARCHDIDOCCUR")
            savedSearchReceiver = SearchReceiver(this)
            activity?.let { ContextCompat.registerReceiver(it, savedSearchReceiver!!, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED) }
        }

        if (searchResultsReceiver == null) {
            val filter: IntentFilter = IntentFilter("com.dratatia.miratia.search.action.SEARCH_RESULTS")
            // This is app.core.SearchReceiver, a different type from the SearchReceiver used for
            // savedSearchReceiver.
            searchResultsReceiver = app.core.SearchReceiver(this@BearPageFragment, 1)
            activity?.let { ContextCompat.registerReceiver(it, searchResultsReceiver!!, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED) }
        }

        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // A stored id of 0 still takes this branch, and restoreLastSearch then only stops the
        // refresh spinner.
        if (prefs.contains("LastSearchId")) {
            lastSearchId = prefs.getInt("LastSearchId", 0)
            restoreLastSearch()
        } else {
            val intent = Intent(activity, SavedSearchesActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Loads results for lastSearchId at the stored coordinates and shows the stored search name
     * when there is one; with no id it only stops the refresh spinner.
     */
    fun restoreLastSearch() {
        if (lastSearchId != 0) {
            if (settings.prefs.contains("LastSearchName")) {
                binding!!.bearsSearchText.text = settings.prefs.getString("LastSearchName", "")
            }
            val lat = LocationPrefs.getInstance().latitude
            val lng = LocationPrefs.getInstance().longitude
            viewModel.loadPage(pageType, lat, lng, true, false, lastSearchId)
        } else {
            binding!!.swipeView.isRefreshing = false
        }
    }

    /**
     * Run when the page's tab is selected: an open inline location search is closed, and a
     * pull-to-refresh spinner left from an earlier visit stops.
     */
    fun resetState() {
        // Returns without effect when the page currently has no view.
        val binding = binding ?: return
        binding.inlineSearchContainer.searchView.clearFocus()
        binding.inlineSearchResultsContainer.visibility = View.GONE
        binding.swipeView.isRefreshing = false
    }

    /**
     * Run when the search tab is selected: the last saved search is loaded, or the saved searches
     * screen opens when there is none yet.
     */
    fun focusSearch() {
        // Does nothing while the page has no view, since loadData touches views.
        if (binding != null) loadData()
    }

    /**
     * With zoom enabled the grid becomes a one-column list and the adapter switches to list mode;
     * reassigning the layout manager and notifying the adapter make the new span count and item
     * style take effect.
     */
    fun updateLayoutColumns() {
        if (binding != null) {
            val proEnabled = settings.isZoomEnabled()
            bearsLayoutManager.spanCount = if (proEnabled) 1 else 3
            binding!!.bearsView.layoutManager = bearsLayoutManager
            bearsAdapter.listMode = proEnabled
            bearsAdapter.notifyDataSetChanged()
        }
    }
}
