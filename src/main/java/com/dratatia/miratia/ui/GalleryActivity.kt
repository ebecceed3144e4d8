/*
 * Shows the users of one gallery, whose id comes from the launching intent, in a grid that can be
 * pulled to refresh. onCreate builds the adapter, the grid and the refresh layout, then calls
 * loadGallery. loadGallery fetches on the io scheduler and replaces the adapter's items on the
 * main thread. The zoom menu item goes through onZoomClick, which flips the stored zoom setting
 * and rebuilds the grid to match.
 */
package com.dratatia.miratia.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.BearsAdapter
import app.core.GallerySetWriter
import app.core.applyIncognito
import app.core.applyInsetsNoToolbar
import com.dratatia.miratia.R
import com.dratatia.miratia.util.Logger
import com.dratatia.miratia.util.views.EmptyRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GalleryActivity : BaseActivity() {
    companion object {
        const val EMPTY_ID = 0;

    }


    private var loadingInProgress = false;

    private lateinit var listView: EmptyRecyclerView;
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout;
    private lateinit var bearsAdapter: BearsAdapter
    /**
     * With no extras nothing is fetched. With extras but no EXTRA_GALLERYID key, getInt yields 0
     * and id 0 is requested.
     */
    fun loadGallery() {
        val id = intent.extras?.getInt("EXTRA_GALLERYID")
        if (id != null) {
            if (loadingInProgress) {
                showLoadingView();
            }
            storeOwner.api.getGalleryDetails(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    hideLoadingView();
                    // A null user list keeps the current items; otherwise the list is replaced
                    // whole, not merged.
                    if (it.users != null) {
                        bearsAdapter.items.clear()
                        bearsAdapter.items.addAll(it.users)
                        bearsAdapter.notifyDataSetChanged()
                    }
                    // Both the success and the error outcome stop the spinner that a
                    // pull-to-refresh started.
                    swipeRefreshLayout.isRefreshing = false
                }, {
                    hideLoadingView();
                    Logger.error("GalleryAct.loadGallery", "Error", it)
                    swipeRefreshLayout.isRefreshing = false;
                }).let {
                    disposables.add(it)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallery)
        loadingInProgress = true;
        val emptyText = findViewById<TextView>(android.R.id.empty)
        listView = findViewById<EmptyRecyclerView>(R.id.gallery_gridview).apply {
            // The adapter is built inside apply so it exists before it is attached below; this
            // here is the grid view itself.
            bearsAdapter = BearsAdapter(
                context,
                GallerySetWriter(this@GalleryActivity, this, false),
                getString(R.string.upgrade_to_pro_bears_msg)
            )
            // Zoom off gives 3 columns and zoom on gives 1; onZoomClick makes the same choice.
            layoutManager = GridLayoutManager(context, if (!settingsManager.isZoomEnabled) 3 else 1)
            adapter = bearsAdapter;
            setEmptyView(emptyText);
        }
        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_view).apply {
            setOnRefreshListener {
                loadGallery();
            }
        }
        setupToolbar(intent?.extras?.getString("EXTRA_TITLE"));

        // This call comes after swipeRefreshLayout and bearsAdapter are assigned, because its
        // callbacks use both of these lateinit fields.
        loadGallery();
        listView.applyInsetsNoToolbar()

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.zoom_menu, menu)
        return true;
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.zoom) {
            onZoomClick(item.actionView)
            return true;
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        applyIncognito();
    }

    /**
     * Starting with zoom off, a tap stores true, sets a 1-column grid and marks the adapter
     * zoomed; a second tap returns to 3 columns. notifyDataSetChanged then redraws every item in
     * the new form.
     */
    fun onZoomClick(view: View?) {
        settingsManager.isZoomEnabled = !settingsManager.isZoomEnabled;
        listView.layoutManager =
            GridLayoutManager(this, if (!settingsManager.isZoomEnabled) 3 else 1)
        bearsAdapter.zoomed = settingsManager.isZoomEnabled;
        bearsAdapter.notifyDataSetChanged();
    }
}
