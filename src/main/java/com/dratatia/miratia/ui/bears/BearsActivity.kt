/*
 * Builds the main tabbed screen: a ViewPager2 holds one BearPageFragment page per PageType, and a
 * TabLayout mirrors the pages through TabLayoutMediator. onCreate builds the tab list and picks
 * the starting tab from an intent extra or from stored preferences. It also sets up the menu
 * helper and tooltips and registers a non-exported login broadcast receiver, which onDestroy
 * unregisters. On Android 13 and later it asks for notification permission at most once while a
 * shared flag stays set. The zoom button flips a stored preference and tells the visible page to
 * recompute its columns.
 */
package com.dratatia.miratia.ui.bears

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.more.MoreMenuActivity
import app.core.ActivityEventConsumer
import app.core.BearsTabSelectedListener
import app.core.BottomMenuActivity
import app.core.ConsentDialog
import app.core.LoginReceiver
import app.core.PermissionState
import app.core.PreferencesStore
import app.core.ProfileCounterKey
import common.AdsConsentListener
import java.util.Locale

open class BearsActivity : BottomMenuActivity(), AdsConsentListener {

    /**
     * Non-null only between registration in onCreate and unregistration in onDestroy; the null
     * check in onCreate keeps the receiver from being registered twice.
     */
    var loginReceiver: LoginReceiver? = null
    lateinit var preferencesHelper: PreferencesStore
    lateinit var bearsCollectionAdapter: BearsCollectionAdapter
    lateinit var viewPager: ViewPager2

    public final override fun getDefaultNavItemId(): Int {
        return R.id.page_1
    }

    final override fun showAdsConsent() {
        // The consent dialog appears only when settings force a terms update; otherwise this does
        // nothing.
        if (settingsManager.isForceTosUpdate()) {
            val dialog = ConsentDialog(
                this,
                ActivityEventConsumer(this, 0),
            )
            dialog.show()
        }
    }

    public final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_bears)

        // An intent opened from a notification carries this extra, and its value is passed to
        // analytics.
        if (intent.getStringExtra("OPEN_NOTIFICATION_EXTRA") != null) {
            analyticsTracker.trackNotificationOpen(intent.getStringExtra("OPEN_NOTIFICATION_EXTRA"))
        }

        preferencesHelper = PreferencesStore(this, 0)

        bearsCollectionAdapter = BearsCollectionAdapter(this)
        viewPager = findViewById(R.id.pager)
        checkNotNull(viewPager)
        // There are at most four tabs, so a limit of 4 keeps every page within the offscreen
        // range, and pages stay created while another one is shown.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = bearsCollectionAdapter

        val bearsPageSelectListener = BearsPageSelectListener(this)
        viewPager.registerOnPageChangeCallback(bearsPageSelectListener)

        // The order of these calls sets the page indices. Nearby is always 0. With the Global tab
        // (enabled unless the preference is false), Bookmarks is 2 and Search is 3; without it
        // they shift to 1 and 2.
        bearsCollectionAdapter.addTab(
            BearPageFragment.PageType.NEARBY,
            getString(R.string.tab_title_bears_nearby)
        )
        if (preferencesHelper.prefs.getBoolean("isGlobalBearsTabEnabled", true)) {
            bearsCollectionAdapter.addTab(
                BearPageFragment.PageType.GLOBAL,
                getString(R.string.tab_title_bears_global)
            )
        }
        bearsCollectionAdapter.addTab(
            BearPageFragment.PageType.BOOKMARKS,
            getString(R.string.tab_title_bears_bookmarks)
        )
        bearsCollectionAdapter.addTab(
            BearPageFragment.PageType.SEARCH,
            getString(R.string.tab_title_bears_search)
        )

        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        // The mediator runs this for each position when attached; the selected tab's title gets
        // size 16 and the others 15.
        TabLayoutMediator(
            tabLayout,
            viewPager,
        ) { tab, position ->
            tab.setCustomView(
                createTabView(
                    bearsCollectionAdapter.tabTitles[position],
                    if (viewPager.currentItem == position) 16 else 15,
                    R.color.profile_menu_text_color
                )
            )
        }.attach()

        setupMenuHelper()
        menuHelper.updateProStatus(settingsManager.isSupporter())
        val tour = menuHelper
        if (!tour.isRetained) {
            tour.session.close()
            menuHelper = null
        }

        showTooltip(5, getString(R.string.tap_user_picture_tooltip_message), "Bears_Tip1")
        showTooltip(10, getString(R.string.green_dot_tooltip_message), "Bears_Tip2")
        showTooltip(15, getString(R.string.meet_request_tooltip_message), "Bears_Tip3")
        showTooltip(20, getString(R.string.orange_border_tooltip_message), "Bears_Tip4")

        val extras = intent.extras
        if (extras != null && extras.containsKey("DEFAULT_TAB")) {
            val pageType = extras.getSerializable("DEFAULT_TAB") as BearPageFragment.PageType
            // The requested type moves to its own page index; a type with no page stays on the
            // first page.
            val requestedIdx = bearsCollectionAdapter.pageTypes.indexOf(pageType)
            if (requestedIdx >= 0) {
                // Posted, so the jump runs after onCreate has finished rather than during setup,
                // and false skips the scroll animation.
                viewPager.post {
                    viewPager.setCurrentItem(requestedIdx, false)
                }
            }
        } else {
            val preferences = preferencesHelper.prefs
            val lastTabKey = ProfileCounterKey.LAST_BEARS_TAB
            // A stored last-used tab wins over the bearsDefaultTab setting, and both fall back to
            // Nearby. The title is upper-cased to an enum name, so Nearby becomes NEARBY; a stored
            // value must match a PageType name, ignoring case.
            val tabTitle = if (preferences.contains(lastTabKey.key)) {
                preferences.getString(
                    lastTabKey.key,
                    "Nearby",
                )
            } else {
                preferences.getString(
                    "bearsDefaultTab",
                    "Nearby"
                )
            }

            if (tabTitle != null) {
                val pageType = BearPageFragment.PageType.valueOf(tabTitle.uppercase(Locale.ROOT))

                // If the type has no page, for example GLOBAL while that tab is disabled, no jump
                // is posted and the pager stays on index 0.
                for ((idx, pt) in bearsCollectionAdapter.pageTypes.withIndex()) {
                    if (pt == pageType) {
                        viewPager.post {
                            viewPager.setCurrentItem(idx, false)
                        }
                        break
                    }
                }
            }
        }

        // The custom views are rebuilt with the same 16/15 sizing rule, using
        // viewPager.currentItem as it stands at this point.
        for ((idx, title) in bearsCollectionAdapter.tabTitles.withIndex()) {
            val tab = tabLayout.getTabAt(idx)
            if (tab != null) {
                tab.setCustomView(
                    createTabView(
                        title,
                        if (viewPager.currentItem == idx) 16 else 15,
                        R.color.profile_menu_text_color
                    )
                )
            }
        }

        tabLayout.addOnTabSelectedListener(BearsTabSelectedListener(this, 0))

        checkBirthdayGate()

        // Listen for login broadcasts.
        if (loginReceiver == null) {
            val intentFilter = IntentFilter("com.dratatia.miratia.manager.action.LOGIN_RECEIVER")
            val receiver = LoginReceiver(this)
            loginReceiver = receiver
            ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        // Ask the user once to enable notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Nothing to ask when notifications are already allowed.
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                // Returning here only ends onCreate early, because the permission request is its
                // last step.
                return
            }
            if (PermissionState.notificationPermissionRequested) {
                return
            }
            // The flag is set before the request, so a later onCreate skips the prompt for as long
            // as the flag stays true, whatever the user answers.
            PermissionState.notificationPermissionRequested = true
            ActivityCompat.requestPermissions(this, arrayOf("android.permission.POST_NOTIFICATIONS"), 7301)
        }
    }

    public final override fun onDestroy() {
        super.onDestroy()

        val receiver = loginReceiver
        if (receiver != null) {
            // This pairs with the registration in onCreate; clearing the field means the receiver
            // is not unregistered a second time.
            unregisterReceiver(receiver)
            loginReceiver = null
        }
    }

    override fun onHomeClick(view: View?) {
        val intent = Intent(this, MoreMenuActivity::class.java)
        // With CLEAR_TOP, an existing MoreMenuActivity in the task is brought forward and the
        // activities above it are closed; this activity itself is not finished.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    open fun onZoomClick(view: View?) {
        // The preference is toggled first. Then only the page at the current index is told to
        // recompute its columns; a position with no stored fragment is skipped through the ?.
        // call.
        preferencesHelper.setZoomEnabled(!preferencesHelper.isZoomEnabled())

        (bearsCollectionAdapter.fragmentsByPosition[viewPager.currentItem] as BearPageFragment?)?.updateLayoutColumns()
    }

    companion object {
        @JvmField
        val DEFAULT_PAGE_INDEX = 0
    }
}
