/*
 * Builds the scrollable "more" menu from preference flags, keeps the feed and meets badge counts
 * current, and manages broadcast receivers for count and login updates. onCreate creates the
 * preference store, builds top-level items plus nested Social and Legal child lists, installs the
 * adapter, and then registers receivers. refreshBadgeCounts rewrites subtitles on items already in
 * the adapter. It is called once the menu is built and again on every resume. Each receiver field
 * is null until it is registered, and onDestroy unregisters the non-null ones and clears them, so
 * registration and teardown stay paired.
 */
package com.dratatia.miratia.ui.more

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.R
import com.dratatia.miratia.databinding.ActivityMoreBinding
import com.dratatia.miratia.ui.BaseActivity
import app.core.MoreMenuItemClick as ActivityClickHandler
import common.AdsConsentListener
import app.core.LoginReceiver as AtLoginReceiver
import app.core.ConsentDialog
import common.CountReceiver
import app.core.ClickDispatcher as ImageClickListener
import app.core.ActivityEventConsumer
import common.MenuAdapter
import common.MenuItem
import common.MenuItemType.TYPE_HEADER
import common.MenuItemType.TYPE_ITEM
import app.core.MoreMenuClickHandler
import app.core.PreferencesStore
import app.core.ProfileCounterKey
import androidx.core.content.ContextCompat
import app.core.DividerItemDecoration

class MoreMenuActivity : BaseActivity(),
    AdsConsentListener {
    override fun getDefaultNavItemId(): Int = R.id.page_4

    /**
     * Both lateinit fields are assigned only in onCreate. refreshBadgeCounts, showAdsConsent and
     * onResume read them and would throw if called before that point.
     */
    lateinit var binding: ActivityMoreBinding
    lateinit var mSharedPrefsHelper: PreferencesStore

    // Broadcast Receiver
    private var newFollowersReceiver: CountReceiver? = null
    /**
     * A null receiver field means it is not registered; the registration guards in onCreate and
     * the checks in onDestroy both rely on this.
     */
    private var newLikesReceiver: CountReceiver? = null
    private var newMeetsReceiver: CountReceiver? = null
    private var uploadNotCompleteReceiver: CountReceiver? = null
    private var loginReceiver: AtLoginReceiver? = null
    /**
     * Stays null until onCreate builds the menu; refreshBadgeCounts does nothing while it is null.
     */
    var menuAdapter: MenuAdapter? = null

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Assigning flags replaces any existing ones, leaving only FLAG_ACTIVITY_CLEAR_TOP. If the
     * target activity is already in the task, the activities above it are finished. The intent is
     * started from this activity, while `from` only supplies the context for building the Intent.
     */
    fun startActivityClearTop(from: Context, cls: Class<*>) {
        val intent = Intent(from, cls)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP;
        startActivity(intent)
    }

    /**
     * Reads the counts again and matches menu entries by icon rather than by position, because
     * optional items shift positions. Example: NumNewFollowers 2 and NumNewLikes 5 give the feed
     * entry subtitle "7". If the feed item is disabled, only the meets entry is matched.
     */
    fun refreshBadgeCounts() {
        val feedNotificationsCount =
            mSharedPrefsHelper.prefs.getInt("NumNewFollowers",
                0
            ) + mSharedPrefsHelper.prefs.getInt("NumNewLikes", 0)
        val meetNotificationsCount =
            mSharedPrefsHelper.prefs.getInt("NumNewMeets", 0)
        if (menuAdapter != null) {
            // Tracks each item's adapter position so only the changed rows are redrawn through
            // notifyItemChanged.
            var index = 0
            for (item in menuAdapter!!.items) {
                when (item.icon) {
                    R.drawable.ic_menu_feed -> {
                        item.subtitle = feedNotificationsCount.toString()
                        menuAdapter!!.notifyItemChanged(index)
                    }
                    R.drawable.ic_menu_meet -> {
                        item.subtitle = meetNotificationsCount.toString()
                        menuAdapter!!.notifyItemChanged(index)
                    }
                }
                index++
            }
        }
    }

    /**
     * Shows the consent dialog only when isForceTosUpdate is set; otherwise the call does nothing.
     */
    override fun showAdsConsent() {
        if (mSharedPrefsHelper.isForceTosUpdate) {
            ConsentDialog(
                this,
                ActivityEventConsumer(this, 0)
            )
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // These menu flags and counts come from this store, while the licences and isCcpaOptedOut
        // checks further down read settingsManager.
        mSharedPrefsHelper = PreferencesStore(this, 0)
        binding.loadingView.root.visibility = View.VISIBLE
        binding.loadingView.root.visibility = View.GONE

        val recyclerView: RecyclerView = binding.mainMenu
        val linearLayoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = linearLayoutManager


        // Build menu
        val menuItems = ArrayList<MenuItem>()
        var mi: MenuItem? = null

        mi = MenuItem(
            R.drawable.ic_menu_profile,
            getString(R.string.profile),
            TYPE_ITEM,
            null,
            null,
            MoreMenuClickHandler(this, recyclerView.context, 11)
        )
        menuItems.add(mi)
        // Add the rest of the menu items...
        if (mSharedPrefsHelper.prefs.getBoolean(
                ProfileCounterKey.IS_MY_FEED_ENABLED.key,
                true)
        ) {
            val feedNotificationsCount =
                mSharedPrefsHelper.prefs.getInt("NumNewFollowers", 0) + mSharedPrefsHelper.prefs.getInt("NumNewLikes", 0)
            // This shorter constructor receives the count as its subtitle text, which is the
            // initial badge value; refreshBadgeCounts later overwrites it by matching the feed
            // icon.
            mi = MenuItem(
                R.drawable.ic_menu_feed,
                getString(R.string.my_feed),
                feedNotificationsCount.toString(),
                MoreMenuClickHandler(this, recyclerView.context, 0)
            )
            menuItems.add(mi)
        }
        if (mSharedPrefsHelper.prefs.getBoolean(
                ProfileCounterKey.ARE_GALLERIES_ENABLED.key,
                true)
        ) {
            mi = MenuItem(
                R.drawable.ic_menu_gallery,
                getString(R.string.galleries),
                TYPE_ITEM,
                null,
                null,
                MoreMenuClickHandler(this, recyclerView.context, 3)
            )
        menuItems.add(mi)
        }
        mi = MenuItem(
            R.drawable.ic_menu_user_search,
            getString(R.string.search),
            TYPE_ITEM,
            null,
            null,
            MoreMenuClickHandler(this, recyclerView.context, 4)
        )
        menuItems.add(mi)
        if (mSharedPrefsHelper.prefs.getBoolean(
                ProfileCounterKey.IS_SHOUT_ENABLED.key,
                true)
        ) {
            mi = MenuItem(
                R.drawable.ic_menu_shout,
                "SHOUT!",
                TYPE_ITEM,
                null,
                null,
                MoreMenuClickHandler(this, recyclerView.context, 5)
            )
        menuItems.add(mi)
        }
        val meetsCount = mSharedPrefsHelper.prefs.getInt("NumNewMeets", 0)
        // The meets entry is added unconditionally, so refreshBadgeCounts can always find a row
        // with ic_menu_meet.
        mi = MenuItem(
            R.drawable.ic_menu_meet,
            getString(R.string.meets),
            meetsCount.toString(),
            MoreMenuClickHandler(this, recyclerView.context, 6)
        )
        menuItems.add(mi)
        // Settings are shown when enabled or when the settings screen is under test
        if (mSharedPrefsHelper.prefs.getBoolean(
                ProfileCounterKey.SHOULD_SHOW_SETTINGS_SCREEN.key,
                false) || mSharedPrefsHelper.prefs.getBoolean(
                ProfileCounterKey.IS_TEST_SETTINGS_SCREEN.key,
                false)
        ) {
            mi = MenuItem(
                R.drawable.ic_menu_settings,
                getString(R.string.settings),
                TYPE_ITEM,
                null,
                null,
                MoreMenuClickHandler(this, recyclerView.context, 7)
            )
        menuItems.add(mi)
        }

        // A section header with icon 0 and no click handler.
        mi = MenuItem(0, "Other", TYPE_HEADER, null, null, null)
        menuItems.add(mi)

        // The Social children are collected separately and passed as the fifth argument of their
        // parent item, which itself gets a null handler.
        val socialMenuItems = ArrayList<MenuItem>()
        mi = MenuItem(
            0,
            getString(R.string.events),
            TYPE_ITEM,
            null,
            null,
            MoreMenuClickHandler(this, recyclerView.context, 8)
        )
        socialMenuItems.add(mi)
        mi = MenuItem(
            0, getString(R.string.bars),
            TYPE_ITEM,
            null,
            null,
            MoreMenuClickHandler(this, recyclerView.context, 9)
        )
        socialMenuItems.add(mi)
        mi = MenuItem(
            0, getString(R.string.checkins),
            TYPE_ITEM,
            null,
            null,
            MoreMenuClickHandler(this, recyclerView.context, 10)
        )
        socialMenuItems.add(mi)

        mi = MenuItem(
            R.drawable.ic_menu_social,
            getString(R.string.social),
            TYPE_ITEM,
            null,
            socialMenuItems,
            null
        )
        menuItems.add(mi)

        mi =
            MenuItem(
                R.drawable.ic_menu_notes,
                getString(R.string.notes),
                TYPE_ITEM,
                null,
                null,
                MoreMenuClickHandler(
                    this,
                    recyclerView.context,
                    12
                )
            )
        menuItems.add(mi)
        // From here on, entries use ActivityClickHandler, the aliased MoreMenuItemClick, which has
        // its own integer codes. A 5 here is unrelated to the 5 passed to MoreMenuClickHandler for
        // SHOUT!.
        mi = MenuItem(
            R.drawable.ic_menu_advertise, getString(R.string.advertise), TYPE_ITEM, null, null,
            ActivityClickHandler(
                this,
                5
            )
        )
        menuItems.add(mi)
        mi =
            MenuItem(
                R.drawable.ic_menu_refer,
                getString(R.string.refer_a_friend),
                TYPE_ITEM,
                null,
                null,
                ActivityClickHandler(
                    this,
                    6
                )
            )
        menuItems.add(mi)
        mi = MenuItem(
            R.drawable.ic_menu_shop,
            getString(R.string.shop),
            TYPE_ITEM,
            null,
            null,
            ActivityClickHandler(
                this,
                7
            )
        )
        menuItems.add(mi)
        mi = MenuItem(
            R.drawable.ic_menu_rate,
            getString(R.string.rate_us),
            TYPE_ITEM,
            null,
            null,
            ActivityClickHandler(
                this,
                8
            )
        )
        menuItems.add(mi)

        // Legal Menu
        val legalMenuItems = ArrayList<MenuItem>()
        mi = MenuItem(
            0, getString(R.string.terms_of_service_menu), TYPE_ITEM, null, null, ActivityClickHandler(
                this,
                9
            )
        )
        legalMenuItems.add(mi)
        mi = MenuItem(
            0, getString(R.string.profile_guidelines_menu), TYPE_ITEM, null, null, ActivityClickHandler(
                this,
                10
            )
        )
        legalMenuItems.add(mi)
        mi = MenuItem(
            0, getString(R.string.privacy_policy_menu), TYPE_ITEM, null, null, ActivityClickHandler(
                this,
                0
            )
        )
        legalMenuItems.add(mi)
        mi = MenuItem(
            0,
            getString(R.string.safety_policy_and_community_guidelines),
            TYPE_ITEM,
            null,
            null,
            ActivityClickHandler(
                this,
                1
            )
        )
        legalMenuItems.add(mi)
        mi = MenuItem(
            0,
            getString(R.string.safety_guidelines_menu),
            TYPE_ITEM,
            null,
            null,
            ActivityClickHandler(
                this,
                2
            )
        )
        legalMenuItems.add(mi)
        // This flag is read from settingsManager and defaults to false, so the licences entry is
        // hidden unless the key is stored as true.
        if (settingsManager.prefs.getBoolean(
                "EnableLicencesSection",
                false)
        ) {
            mi = MenuItem(
                0,
                getString(R.string.licenses),
                TYPE_ITEM,
                null,
                null,
                MoreMenuClickHandler(this, recyclerView.context, 1)
            )
            legalMenuItems.add(mi)
        }
        mi = MenuItem(
            0,
            getString(R.string.consumer_health_data_privacy_policy),
            TYPE_ITEM,
            null,
            null,
            ActivityClickHandler(
                this,
                3
            )
        )
        legalMenuItems.add(mi)
        mi = MenuItem(
            0,
            getString(R.string.online_safety_code),
            TYPE_ITEM,
            null,
            null,
            ActivityClickHandler(
                this,
                4
            )
        )
        legalMenuItems.add(mi)
        // The do-not-sell entry is added only when settingsManager reports isCcpaOptedOut.
        if (settingsManager.isCcpaOptedOut) {
            mi = MenuItem(
                0, getString(R.string.do_not_sell_my_info_menu), TYPE_ITEM, null, null,
                MoreMenuClickHandler(this, recyclerView.context, 2)
            )
            legalMenuItems.add(mi)
        }
        mi = MenuItem(
            R.drawable.ic_menu_legal,
            getString(R.string.legal),
            TYPE_ITEM,
            null,
            legalMenuItems,
            null
        )
        menuItems.add(mi)
        // The adapter is created once from the complete list; later badge refreshes change these
        // same item objects in place.
        menuAdapter = MenuAdapter(menuItems)
        recyclerView.adapter = menuAdapter

        // Add divider decoration ...
        val mDividerItemDecoration = DividerItemDecoration(
            recyclerView.context
        )
        val mDivider: Drawable? = ContextCompat.getDrawable(
            recyclerView.context,
            R.drawable.more_menu_divider
        )
        // The non-null assertion throws if the divider drawable cannot be resolved.
        mDividerItemDecoration.dividerDrawable = mDivider!!
        recyclerView.addItemDecoration(mDividerItemDecoration)

        // Set click listener for the help_button
        binding.helpButton.setOnClickListener {
            showHtmlInfoDialog(
                this,
                EmptyContextListener(),
                R.string.miratia_test_tooltip,
            ).show()
        }

        // Right after the menu is built this sets the same counts passed to the constructors,
        // unless the preferences changed in between.
        refreshBadgeCounts()

        // Register for count updates
        if (newFollowersReceiver == null) {
            val filter = IntentFilter("com.dratatia.miratia.newnotificationmanager.action.NEWFOLLOWERCOUNT_UPDATE")
            newFollowersReceiver = CountReceiver(
                this,
                0
            )
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
            // The null permission and null scheduler mean delivery happens on the main thread
            // without a sender permission check.
            ContextCompat.registerReceiver(this, newFollowersReceiver, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        if (newLikesReceiver == null) {
            val filter = IntentFilter("com.dratatia.miratia.newnotificationmanager.action.NEWLIKECOUNT_UPDATE")
            newLikesReceiver = CountReceiver(
                this,
                1
            )
            ContextCompat.registerReceiver(this, newLikesReceiver, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        if (newMeetsReceiver == null) {
            newMeetsReceiver = CountReceiver(
                this,
                2
            )
            ContextCompat.registerReceiver(
                this, newMeetsReceiver,
                IntentFilter("com.dratatia.miratia.newnotificationmanager.action.NEWMEETCOUNT_UPDATE"), null, null, 4
            )
        }

        if (uploadNotCompleteReceiver == null) {
            val filter = IntentFilter("com.dratatia.miratia.profile.action.UPLOAD_NOTCOMPLETE")
            uploadNotCompleteReceiver = CountReceiver(
                this,
                3
            )
            ContextCompat.registerReceiver(this, uploadNotCompleteReceiver, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        // The login receiver follows the same guard-and-register pattern, but it takes only the
        // activity.
        if (loginReceiver == null) {
            val filter = IntentFilter("com.dratatia.miratia.manager.action.LOGIN_RECEIVER")
            loginReceiver = AtLoginReceiver(this)
            ContextCompat.registerReceiver(this, loginReceiver, filter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED)
        }


        // Check for Bday gate
        checkBirthdayGate()
        // Runs only when the static BaseActivity.sessionFlag is set. The non-null assertions
        // require setupMenuHelper to leave menuHelper assigned.
        if (BaseActivity.sessionFlag) {
            setupMenuHelper()
            menuHelper!!.updateProStatus(settingsManager.isSupporter)
            // Drop the helper unless it is still retained
            if (!menuHelper!!.isRetained) {
                // When the helper is not retained, its session is closed before the reference is
                // cleared, so the next setupMenuHelper call starts fresh.
                menuHelper!!.session.close()
                menuHelper = null
            }
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so each one
     * is unregistered only if its field is non-null and is then set back to null.
     */
    override fun onDestroy() {
        super.onDestroy()
            if (newFollowersReceiver != null) {
                unregisterReceiver(newFollowersReceiver)
                newFollowersReceiver = null
            }
            if (newLikesReceiver != null) {
                unregisterReceiver(newLikesReceiver)
                newLikesReceiver = null
            }
            if (newMeetsReceiver != null) {
                unregisterReceiver(newMeetsReceiver)
                newMeetsReceiver = null
            }
            if (uploadNotCompleteReceiver != null) {
                unregisterReceiver(uploadNotCompleteReceiver)
                uploadNotCompleteReceiver = null
            }
            if (loginReceiver != null) {
                unregisterReceiver(loginReceiver)
                loginReceiver = null
            }
    }

    /**
     * Counts are read again on every resume because broadcasts only reach the receivers while they
     * are registered.
     */
    override fun onResume() {
        super.onResume()
        refreshBadgeCounts()
        val w = binding.supportButton
        // The label follows isSupporter from the preference store: pro_membership for supporters
        // and upgrade_to_pro otherwise.
        if (mSharedPrefsHelper.isSupporter) {
            w.text = w.context.getString(R.string.pro_membership)
        } else {
            w.text = w.context.getString(R.string.upgrade_to_pro)
        }
        // setOnClickListener replaces the previous listener, so resuming repeatedly leaves a
        // single ClickDispatcher bound to the button.
        w.setOnClickListener(ImageClickListener(w, this))
    }
}
