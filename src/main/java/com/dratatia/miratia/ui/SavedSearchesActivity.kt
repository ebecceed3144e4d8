/*
 * Shows the user's saved searches split into suggested searches, popular locations and the user's
 * own searches, each in its own divided list. A section is switched on when at least one search
 * matches it. onCreate registers a receiver for the search-complete broadcast, fetches the search
 * list and hands it to populateSections, which builds the three lists from the searches field. The
 * receiver is registered at most once per instance and unregistered in onDestroy.
 */
package com.dratatia.miratia.ui

import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.content.ContextCompat
import app.core.ClickDispatcher2
import app.core.DividerItemDecoration
import app.core.ProfileMenuAdapter
import app.core.ProfileMenuItem
import com.miratia.api.data.Search
import app.core.SavedSearchClickListener
import app.core.SearchItemAction
import app.core.SearchReceiver
import io.wondrous.sns.util.extensions.setVisible as setShown
import com.dratatia.miratia.R
import com.dratatia.miratia.databinding.ActivitySavedSearchesBinding
import com.dratatia.miratia.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class SavedSearchesActivity : BaseActivity() {
    companion object {
        const val EMPTY_ID = 0;
    }

    private lateinit var binding: ActivitySavedSearchesBinding
    var searches: ArrayList<Search>? = null
    private var searchReceiver: SearchReceiver? = null

    fun populateSections() {
        // A null or empty list hides all three sections and shows only the empty view, then stops
        // before any list is built.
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
            // Each category flag is tested separately, so a search with both isSuggestedSearch and
            // isLocationSearch set appears in both lists. Every search that matches a category
            // must have a non-null title.
            searches?.forEach {
                if (it.isSuggestedSearch) {
                    // Suggested entries get listener kind 0 and location entries kind 1. Both pass
                    // false as the last argument, unlike the true used for the user's own
                    // searches.
                    menuItems.add(ProfileMenuItem(it.title!!, SavedSearchClickListener(0, this@SavedSearchesActivity, it), false))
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
                if (it.isLocationSearch) {
                    menuItems.add(ProfileMenuItem(it.title!!, SavedSearchClickListener(1, this@SavedSearchesActivity, it), false))
                    binding.popularLocationsSection.setShown(true);
                }
            }
            adapter = ProfileMenuAdapter(this@SavedSearchesActivity, menuItems)
        };

        // Without any dynamic search the section stays hidden and nothing more is built
        if (searches?.any { it.isUserSearch } == false) {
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
                if (it.isUserSearch) {
                    menuItems.add(ProfileMenuItem(it.title!!,SearchItemAction(this@SavedSearchesActivity,it,this,16),true))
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
        binding.loadingView.root.setShown(true)
        binding.addSearchButton.setOnClickListener(ClickDispatcher2(10, this))
        // searchReceiver both guards against registering twice and records the instance that
        // onDestroy unregisters.
        if (searchReceiver == null) {
            val filter = IntentFilter("com.dratatia.miratia.search.action.SEARCH_COMPLETE")
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and the filter lets only
            // the SEARCH_COMPLETE action reach SearchReceiver.
            ContextCompat.registerReceiver(this, SearchReceiver(this).also { searchReceiver = it }, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        storeOwner.api.getSearchList().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                binding.loadingView.root.setShown(false)
                // The response list is copied into a new ArrayList before populateSections reads
                // it.
                searches = ArrayList(it.searches)
                populateSections()
            }, {
                // A failed fetch only hides the loading view and logs. searches stays null, and no
                // section or empty view is changed.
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
        // Clearing the field after unregistering keeps a second pass through this path from
        // unregistering again.
        searchReceiver?.let {
            unregisterReceiver(it)
            searchReceiver = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.cancel) {
            // Cancel is handled as a back press, so it runs through the dispatcher's registered
            // callbacks.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
