/*
 * Shows a user's level progress: total points, a progress bar, one tab per visible level group and
 * a rewards grid for the selected group. All of it is driven by LiveData from the injected
 * LevelProgressViewModel, observed with the view lifecycle. Selecting a tab passes its LevelGroup
 * back to the view model, which then emits the header text and rewards for that group. When the
 * view model emits the current group, the tab tagged with it is selected. Subclasses build each
 * tab's custom view, and the info action is a menu item or an in-layout button depending on
 * whether the parent is a DialogFragment.
 */
package io.wondrous.sns.levels.progress.common

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.meetme.util.android.Toaster
import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter
import com.squareup.phrase.Phrase
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.levels.LevelGroup
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.levels.info.LevelInfoNavigator
import io.wondrous.sns.levels.progress.LevelRewardsAdapter
import io.wondrous.sns.levels.progress.UserLevelGroup
import io.wondrous.sns.levels.util.setLevelProgress
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.ui.adapters.TextViewRecyclerAdapter
import io.wondrous.sns.util.extensions.findTabByTag
import io.wondrous.sns.util.fragments.tabs.OnTabSelectedListenerStub
import javax.inject.Inject

/**
 * Base for level progress screens; subclasses only need to supply createTabCustomView and may
 * override navigateToInfo.
 */
abstract class AbsLevelProgressFragment : SnsFragment() {

    @Inject
    @ViewModel
    lateinit var viewModel: LevelProgressViewModel

    @Inject
    lateinit var pointsFormatter: LevelProgressPointsFormatter

    @Inject
    lateinit var navigator: LevelInfoNavigator

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var tracker: SnsTracker

    /**
     * Assigned in onViewCreated, so reading it earlier throws, as with any unset lateinit
     * property.
     */
    protected lateinit var groupTabView: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The menu is used only outside a DialogFragment; the info button below is shown only
        // inside one, so exactly one of the two info entry points is visible.
        setHasOptionsMenu(parentFragment !is DialogFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.sns_level_info_button).apply {
            isVisible = parentFragment is DialogFragment
            setOnClickListener { navigateToInfo() }
        }

        val totalPointsTextView: TextView = view.findViewById(R.id.sns_level_points)
        val levelProgressBar: ProgressBar = view.findViewById(R.id.sns_level_progress_bar)
        groupTabView = view.findViewById(R.id.sns_level_groups)
        val rewardsAdapter = LevelRewardsAdapter(imageLoader)
        val headerAdapter = TextViewRecyclerAdapter(R.layout.sns_level_rewards_header, R.id.sns_level_rewards_header)
        val adapter = RecyclerMergeAdapter().apply {
            add(headerAdapter)
            add(rewardsAdapter)
        }
        // The cast assumes the layout gives this list a GridLayoutManager; any other manager makes
        // it throw.
        view.findViewById<RecyclerView>(R.id.sns_level_group_rewards_list).apply {
            this.adapter = adapter
            (layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Each position's span comes from the merge adapter, which holds the header first
                // and the rewards after it.
                override fun getSpanSize(position: Int) = adapter.getSpanSize(position)
            }
        }

        groupTabView.addOnTabSelectedListener(object : OnTabSelectedListenerStub() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every tab built by addTab carries its LevelGroup as the tag, so this cast holds
                // for tabs created here.
                val selectedGroup = tab.tag as LevelGroup
                viewModel.setSelectedLevelGroup(selectedGroup)
            }
        })

        // Any non-null error is tracked and shown as a generic toast, then the whole hosting
        // activity is closed.
        viewModel.onError.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                tracker.trackException(it)
                Toaster.toast(requireContext(), R.string.error_unexpected)
                requireActivity().finish()
            }
        })

        viewModel.currentPoints.observe(viewLifecycleOwner, Observer { points ->
            totalPointsTextView.text = pointsFormatter.format(points)
        })
        viewModel.progressLevel.observe(viewLifecycleOwner, Observer { userLevel ->
            if (userLevel != null) {
                levelProgressBar.setLevelProgress(userLevel, false)
            }
        })

        viewModel.allVisibleUserLevelGroups.observe(viewLifecycleOwner, Observer { userLevelGroups ->
            if (userLevelGroups != null) {
                // Clearing first keeps repeated emissions from stacking duplicate tabs; the layout
                // mode is set only after the final tab count is known.
                groupTabView.removeAllTabs()
                userLevelGroups.forEach { addTab(groupTabView, it) }
                adjustTabLayoutMetrics(groupTabView)
            }
        })

        viewModel.currentUserLevelGroup.observe(viewLifecycleOwner, Observer { currentLevelGroup ->
            if (currentLevelGroup != null) {
                // Tabs are matched by their LevelGroup tag; if no tab matches, the selection is
                // left unchanged.
                val currentTab = groupTabView.findTabByTag(currentLevelGroup.levelGroup)
                currentTab?.select()
            }
        })

        viewModel.selectedLevelGroupRewardsText.observe(viewLifecycleOwner, Observer { levelGroupName ->
            headerAdapter.text = formatLevelRewardsHeader(levelGroupName)
        })
        viewModel.rewardsForSelectedLevelGroup.observe(viewLifecycleOwner, Observer {
            // A null list is treated as empty, which clears the rewards grid.
            rewardsAdapter.setItems(it ?: emptyList())
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_levels_progress_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_info -> {
                navigateToInfo()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Open so subclasses can route the info action elsewhere; both the menu item and the in-layout
     * button call it.
     */
    protected open fun navigateToInfo() {
        navigator.navigateToLevelInfo()
    }

    /**
     * Called once per visible group each time the tabs are rebuilt; addTab then sets the view's
     * alpha and attaches it to a new tab.
     */
    protected abstract fun createTabCustomView(tabLayout: TabLayout, userLevelGroup: UserLevelGroup): View

    // Observes with the view lifecycle, passing every value through
    protected fun <T> LiveData<T>.observe(observer: (T) -> Unit) = observe(viewLifecycleOwner, Observer {
        observer(it)
    })

    // Observes with the view lifecycle, skipping null values
    protected fun <T> LiveData<T>.observeSafe(observer: (T) -> Unit) = observe(viewLifecycleOwner, Observer {
        if (it != null) {
            observer(it)
        }
    })

    private fun addTab(tabLayout: TabLayout, userLevelGroup: UserLevelGroup) {
        val customView = createTabCustomView(tabLayout, userLevelGroup).apply {
            // Locked groups are drawn at half opacity (0.5) and unlocked groups fully opaque
            // (1.0).
            alpha = if (userLevelGroup.isUnlocked) ALPHA_UNLOCKED else ALPHA_LOCKED
        }
        tabLayout.addTab(
            tabLayout.newTab()
                .setTag(userLevelGroup.levelGroup)
                .setCustomView(customView)
                .setText(userLevelGroup.levelGroup.name)
        )
    }

    /**
     * Example: with a 100 px badge and a 1080 px screen, 5 tabs need 500 px and stay fixed with
     * fill gravity, while 12 tabs need 1200 px and become scrollable. The comparison uses the full
     * display width, not the TabLayout's own width.
     */
    private fun adjustTabLayoutMetrics(tabLayout: TabLayout) {
        val tabCount = tabLayout.tabCount
        when {
            tabCount <= 3 -> {
                // Fixed, centered tabs for 3 or fewer items
                tabLayout.tabMode = TabLayout.MODE_FIXED
                tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
            }
            else -> {
                val tabWidth = tabLayout.resources.getDimensionPixelSize(R.dimen.sns_levels_badge_size_medium)
                val totalTabsWidth = tabWidth * tabCount
                val containerWidth = tabLayout.resources.displayMetrics.widthPixels
                if (totalTabsWidth >= containerWidth) {
                    // Scrollable if the sum of tab widths exceeds the container width
                    tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                } else {
                    // The fill gravity is set only on this branch and the centered one; the
                    // scrollable branch leaves the gravity as it was.
                    tabLayout.tabMode = TabLayout.MODE_FIXED
                    tabLayout.tabGravity = TabLayout.GRAVITY_FILL
                }
            }
        }
    }

    /**
     * A null group name gives a null header text rather than a formatted string.
     */
    private fun formatLevelRewardsHeader(levelGroupName: String?): CharSequence? {
        return if (levelGroupName != null) {
            // The group name fills the level_group placeholder of the header format string.
            Phrase.from(requireContext(), R.string.sns_level_rewards_header_format)
                .put("level_group", levelGroupName)
                .format()
        } else {
            null
        }
    }

    companion object {
        /**
         * Public key for a user id argument in the fragment's arguments bundle.
         */
        const val ARG_USER_ID = "arg_user_id"

        private const val ALPHA_LOCKED = 0.5F
        private const val ALPHA_UNLOCKED = 1.0F
    }
}
