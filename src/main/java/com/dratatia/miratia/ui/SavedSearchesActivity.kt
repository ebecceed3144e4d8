package com.dratatia.miratia.ui

import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AddSearchClickListener
import app.core.BroadcastHelper
import app.core.DividerItemDecoration
import app.core.ProfileMenuAdapter
import app.core.ProfileMenuItem
import app.core.SavedSearch
import app.core.SearchClickHandler
import app.core.SearchItemAction
import app.core.SearchReceiver
import app.core.setShown
import com.dratatia.miratia.R
import com.dratatia.miratia.databinding.ActivitySavedSearchesBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList

class SavedSearchesActivity : BaseActivity() {
    companion object {
        const val EMPTY_ID = 0;
    }

    private lateinit var binding: ActivitySavedSearchesBinding
    private var searches: ArrayList<SavedSearch>? = null
    private var searchReceiver: SearchReceiver? = null

    fun populateSections() {
        // A null or empty list hides all three sections and shows only the empty view.
        if (searches == null || searches!!.isEmpty()) {
            binding.empty.setShown(true);
            binding.suggestedSearchesSection.setShown(false);
            binding.mySearchesSection.setShown(false);
            binding.popularLocationsSection.setShown(false);
            return;
        }
        binding.suggestedSearchesRecyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)
            itemAnimator = null;
            addItemDecoration(DividerItemDecoration(this@SavedSearchesActivity).apply {
                getDrawable(R.drawable.user_item_divider)?.let { dividerDrawable = it }
            })
            val menuItems = ArrayList<ProfileMenuItem>()
            searches?.forEach {
                if (it.isSearch) {
                    // Each section is shown only once it gets at least one matching search. A
                    // section with no matches keeps its previous visibility. name must be non-null
                    // here or this throws.
                    menuItems.add(ProfileMenuItem(it.name!!, SearchClickHandler(0, this@SavedSearchesActivity, it), false))
                    binding.suggestedSearchesSection.setShown(true);
                }
            }
            adapter = ProfileMenuAdapter(this@SavedSearchesActivity, menuItems)
        };

        binding.popularLocationsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)
            itemAnimator = null;
            addItemDecoration(DividerItemDecoration(this@SavedSearchesActivity).apply {
                getDrawable(R.drawable.user_item_divider)?.let { dividerDrawable = it }
            })
            val menuItems = ArrayList<ProfileMenuItem>()
            searches?.forEach {
                if (it.isCommunity) {
                    // Community searches use handler type 1; suggested searches use type 0.
                    menuItems.add(ProfileMenuItem(it.name!!, SearchClickHandler(1, this@SavedSearchesActivity, it), false))
                    binding.popularLocationsSection.setShown(true);
                }
            }
            adapter = ProfileMenuAdapter(this@SavedSearchesActivity, menuItems)
        };

        // Without any dynamic search the section stays hidden and nothing more is built
        if (searches?.any { it.isDynamic } == false) {
            binding.mySearchesSection.setShown(false)
            return
        }

        binding.mySearchesRecyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)
            itemAnimator = null;
            addItemDecoration(DividerItemDecoration(this@SavedSearchesActivity).apply {
                getDrawable(R.drawable.user_item_divider)?.let { dividerDrawable = it }
            })
            val menuItems = ArrayList<ProfileMenuItem>()
            searches?.forEach {
                if (it.isDynamic) {
                    // Only dynamic searches get the last flag set to true, unlike the entries in
                    // the other two sections.
                    menuItems.add(ProfileMenuItem(it.name!!,SearchItemAction(this@SavedSearchesActivity,it,this,16),true))
                    binding.mySearchesSection.setShown(true);
                }
            }
            adapter = ProfileMenuAdapter(this@SavedSearchesActivity, menuItems)
        };


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySavedSearchesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(getString(R.string.search))
        // The loading view is hidden on both success and error. An error leaves every section
        // unpopulated and does not show the empty view.
        binding.loadingView.root.setShown(true)
        binding.addSearchButton.setOnClickListener(AddSearchClickListener(this))
        // The check prevents registering a second receiver. The reference is kept so onDestroy can
        // unregister it.
        if (searchReceiver == null) {
            val filter = IntentFilter("com.dratatia.miratia.search.action.SEARCH_COMPLETE")
            BroadcastHelper.registerReceiver(this, SearchReceiver(this).also { searchReceiver = it }, filter, null, 4)
        }
        storeOwner.api.fetchSavedSearches().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onSuccess = {
                binding.loadingView.root.setShown(false)
                searches = it.searches
                populateSections()
            }, onError = {
                binding.loadingView.root.setShown(false)
                Logger.error("SavedSearches", "Error", it)
            }).let {
                disposables.add(it)
            }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.cancel_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        searchReceiver?.let {
            unregisterReceiver(it)
            // Clearing the reference keeps a later call from unregistering the same receiver
            // twice.
            searchReceiver = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.cancel) {
            // Cancel behaves exactly like the system back action.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
