/*
 * Provides a streamer's bottom button bar that lays out and wires its buttons and shows popup
 * menus for the magic and overflow buttons. The init block inflates the layout, binds the buttons,
 * registers one SnsMenu per popup button in mapIdOverflowMenu, and routes most buttons' clicks
 * through onClickListenerInternal. A click on a registered button toggles its popup through
 * showOverflowMenu. Any other click goes to the listener given to setOnButtonClickListener. Open
 * popups are kept in openOverflowPopup, which close, handleOnBackPressed, setVisibility and
 * detaching all drain. Popup-shown and reorder events reach menuListener only through
 * menuListenerInternal, while item clicks and menu preparation fan out to the composite listeners.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import com.meetme.util.android.Views
import io.wondrous.sns.core.R
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.views.menu.OnMenuItemCompositeClickListener
import io.wondrous.sns.ui.views.menu.OnMenuPrepareCompositeListener
import io.wondrous.sns.ui.views.menu.OnMenuPrepareListener
import io.wondrous.sns.ui.views.menu.SnsMenu
import io.wondrous.sns.ui.views.menu.SnsOverflowPopupMenu
import io.wondrous.sns.util.TooltipHelper
import io.wondrous.sns.views.DistributeLayout
import it.sephiroth.android.library.tooltip.Tooltip

class SnsStreamerMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DistributeLayout(context, attrs) {
    val battlesView: BattlesVsButton
    val guestView: ImageView
    val magicView: View
    val cameraFlipView: View
    val treasureDropView: View
    val leaderboardView: View
    val onscreenMessagingView: View
    val nextDatePromptView: View
    val nextDateView: ImageView
    private val pollsView: View
    private val levelView: View
    private val favoriteBlastView: View
    private val muteButtonView: View
    private val overflowView: View
    var tooltipHelper: TooltipHelper? = null
    private var onUserClickListener: View.OnClickListener? = null
    var menuListener: SnsStreamerMenuListener? = null
    /**
     * Every overflow and reorder event passes through this filter before reaching menuListener;
     * its connected flag lets showOverflowMenu close other popups without those closures being
     * reported.
     */
    internal val menuListenerInternal: MenuListenerInternal
    private val onMenuItemClickListener =
        OnMenuItemCompositeClickListener()
    private val onPrepareMenuListener =
        OnMenuPrepareCompositeListener()
    /**
     * Keyed by button view id; a click on a key opens that menu instead of reaching
     * onUserClickListener, and only the magic and overflow ids are filled in init.
     */
    private val mapIdOverflowMenu: MutableMap<Int, SnsMenu?> = LinkedHashMap()
    /**
     * Popups currently shown, keyed by the id of their anchor button; LinkedHashMap keeps
     * insertion order, so handleOnBackPressed closes the earliest opened one first.
     */
    internal val openOverflowPopup: MutableMap<Int, PopupWindow> = LinkedHashMap()
    /**
     * Single click handler shared by the buttons, so the popup-or-forward decision happens in one
     * place.
     */
    private val onClickListenerInternal: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val menu = mapIdOverflowMenu[v.id]
            if (menu != null) {
                showOverflowMenu(v, menu)
            } else {
                onUserClickListener?.onClick(v)
            }
        }
    }
    /**
     * When null, opening the magic menu is simply not tracked.
     */
    var tracker: SnsTracker? = null

    interface SnsStreamerMenuListener {
        fun onStreamerMenuOverflowChanged(visible: Boolean)
        fun onStreamerMenuReordered(menuName: String)
    }

    /**
     * Rebuilds the bar's children in the given order and reports each name, even names that map to
     * no view. For example, ["camera", "foo"] leaves only cameraFlipView attached yet reports both
     * names; a null list leaves the bar untouched.
     */
    fun reorderBottomMenu(order: List<String>?) {
        if (order == null) {
            return
        }
        // Every button not named in order stays detached, which drops it from the bar.
        removeAllViews()
        for (item in order) {
            val button = buttonNameToView(item)
            if (button != null) {
                addView(button)
            }
            menuListenerInternal.onStreamerMenuReordered(item)
        }
    }

    fun setOnButtonClickListener(listener: View.OnClickListener) {
        onUserClickListener = listener
    }

    private fun showOverflowMenu(overflowView: View, menu: SnsMenu) {
        val itemId = overflowView.id

        // remove current popup and exit early if this button's popup was already opened
        val removed = openOverflowPopup.remove(itemId)
        if (removed != null) {
            removed.dismiss()
            return
        }

        // close other menu popups possibly opened
        menuListenerInternal.connected = false
        for (popup in openOverflowPopup.values) {
            popup.dismiss()
        }
        openOverflowPopup.clear()
        menuListenerInternal.connected = true
        // Prepare listeners can adjust the items before the popup is built from the menu.
        onPrepareMenuListener.onPrepareMenu(menu)
        overflowView.isSelected = true
        if (overflowView === magicView) {
            if (tracker != null) {
                tracker!!.track(TrackingEvent.MAGIC_MENU_OPENED)
            }
        }
        val popup = SnsOverflowPopupMenu(context)
        popup.listener = onMenuItemClickListener
        // Runs however the popup closes: it unselects the button, forgets the popup and reports
        // the overflow hidden, and detaching the click listener stops item clicks after dismissal.
        popup.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                overflowView.isSelected = false
                openOverflowPopup.remove(itemId)
                menuListenerInternal.onStreamerMenuOverflowChanged(false)
                popup.listener = null
            }
        })
        popup.setMenu(menu)
        popup.show(overflowView)
        // Stored before the shown report so listeners see the popup as open.
        openOverflowPopup[itemId] = popup
        menuListenerInternal.onStreamerMenuOverflowChanged(true)
    }

    fun showBattlesView(show: Boolean?) {
        Views.setVisible(show, battlesView)
    }

    fun showGuestView(show: Boolean?) {
        Views.setVisible(show, guestView)
    }

    fun showCameraFlipView(show: Boolean?) {
        Views.setVisible(show, cameraFlipView)
    }

    fun showTreasureDrop(show: Boolean?) {
        Views.setVisible(show, treasureDropView)
    }

    fun showLeaderboard(show: Boolean?) {
        Views.setVisible(show, leaderboardView)
    }

    fun showOnScreenMessaging(show: Boolean?) {
        Views.setVisible(show, onscreenMessagingView)
    }

    fun showMagic(show: Boolean?) {
        Views.setVisible(show, magicView)
    }

    fun showLevel(show: Boolean?) {
        Views.setVisible(show, levelView)
    }

    /**
     * Unknown names map to 0, so ["masks", "foo"] passes the masks item id followed by 0 to
     * reorder; nothing happens if no magic menu is registered.
     */
    fun setMagicMenuOrder(order: List<String>) {
        val menuOrder = order.map { magicNameToId(it) }
        val magicSnsMenu = mapIdOverflowMenu[magicView.id]
        magicSnsMenu?.reorder(menuOrder)
    }

    fun showOverflow(show: Boolean?) {
        Views.setVisible(show, overflowView)
    }

    /**
     * Entries are looked up by the view id of the same-named bar button; for example, "mute" gives
     * R.id.muteButton, the same id that setMuteMenuItemChecked searches for, and an unknown name
     * gives 0.
     */
    fun setOverflowOrder(order: List<String>) {
        val menuOrder = order.map { nameToId(it) }
        val overflowSnsMenu = mapIdOverflowMenu[overflowView.id]
        overflowSnsMenu?.reorder(menuOrder)
    }

    fun showPolls(show: Boolean?) {
        Views.setVisible(show, pollsView)
    }

    fun showNextDate(show: Boolean?) {
        Views.setVisible(show, nextDateView)
    }

    fun showNextDatePrompt(show: Boolean?) {
        Views.setVisible(show, nextDatePromptView)
    }

    fun showFavoritesBlast(show: Boolean?) {
        Views.setVisible(show, favoriteBlastView)
    }

    /**
     * Does nothing until tooltipHelper is set.
     */
    fun showGuestTooltip(tooltipId: Int) {
        tooltipHelper?.let { Tooltip.make(context, createGuestTooltip(it, tooltipId)).show() }
    }

    fun addOnMenuItemClickListener(listener: MenuItem.OnMenuItemClickListener) {
        onMenuItemClickListener.add(listener)
    }

    fun removeOnMenuItemClickListener(listener: MenuItem.OnMenuItemClickListener) {
        onMenuItemClickListener.remove(listener)
    }

    fun addOnPrepareMenuListener(listener: OnMenuPrepareListener) {
        onPrepareMenuListener.add(listener)
    }

    fun removeOnPrepareMenuListener(listener: OnMenuPrepareListener) {
        onPrepareMenuListener.remove(listener)
    }

    /**
     * Making the bar invisible or gone also dismisses every open popup.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != View.VISIBLE) {
            close()
        }
    }

    /**
     * Does nothing when the overflow menu has no item with the R.id.muteButton id.
     */
    fun setMuteMenuItemChecked(isChecked: Boolean) {
        val overflowSnsMenu = mapIdOverflowMenu[overflowView.id]
        val overflowMenuItems = overflowSnsMenu?.items()
        val muteItem = overflowMenuItems?.firstOrNull { it.itemId == R.id.muteButton }
        if (muteItem != null) {
            // The title follows the new isChecked value, so the title and the state always agree.
            muteItem.setTitle(if (isChecked) R.string.sns_mute_on else R.string.sns_mute_off)
            muteItem.isChecked = isChecked
        }
    }

    /**
     * Each dismiss runs the popup's dismiss listener; the clear afterwards leaves the map empty
     * whatever those listeners did.
     */
    fun close() {
        for (popup in openOverflowPopup.values) {
            popup.dismiss()
        }
        openOverflowPopup.clear()
    }

    /**
     * Closes popups so none outlive the bar they are anchored to.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        close()
    }

    /**
     * Closes one popup per back press and returns true so the caller consumes the press; it
     * returns false when nothing is open. The entry is removed before dismiss, so the dismiss
     * listener's own removal finds nothing.
     */
    fun handleOnBackPressed(): Boolean {
        if (openOverflowPopup.isNotEmpty()) {
            val firstEntry = openOverflowPopup.entries.first()
            openOverflowPopup.remove(firstEntry.key)
            firstEntry.value.dismiss()
            return true
        }
        return false
    }

    /**
     * Anchored above guestView with an overlay; the close policy covers touches inside and
     * outside, and the builder gets a 3000 ms limit.
     */
    private fun createGuestTooltip(tooltipHelper: TooltipHelper, tooltipId: Int): Tooltip.Builder {
        return tooltipHelper.createTooltipBuilder(tooltipId)
            .withStyleId(R.style.Sns_TooltipLayout)
            .anchor(guestView, Tooltip.Gravity.TOP)
            .withOverlay(true)
            .text(resources.getString(R.string.sns_tooltip_new_guest_broadcast_education))
            .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, true), 3000L)
            .build()
    }

    fun showBattlesTooltip(tooltipId: Int) {
        tooltipHelper?.let { Tooltip.make(context, createBattlesTooltip(it, tooltipId)).show() }
    }

    /**
     * Same setup as the guest tooltip but anchored above battlesView, with a 5000 ms limit.
     */
    private fun createBattlesTooltip(tooltipHelper: TooltipHelper, tooltipId: Int): Tooltip.Builder {
        return tooltipHelper.createTooltipBuilder(tooltipId)
            .withStyleId(R.style.Sns_TooltipLayout)
            .anchor(battlesView, Tooltip.Gravity.TOP)
            .withOverlay(true)
            .text(resources.getString(R.string.sns_battles_tooltip))
            .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, true), 5000L)
            .build()
    }

    /**
     * Used both for bar layout and, through nameToId, for overflow item ids; an unrecognised name
     * yields null.
     */
    private fun buttonNameToView(name: String): View? {
        // maps a configured button name to its view
        return when (name) {
            "guest" -> guestView
            "camera" -> cameraFlipView
            "battles" -> battlesView
            "treasureDrop" -> treasureDropView
            "polls" -> pollsView
            "magicMenu" -> magicView
            "rank" -> levelView
            "overflow" -> overflowView
            "leaderboard" -> leaderboardView
            "onscreenMessaging" -> onscreenMessagingView
            "mute" -> muteButtonView
            "nextDate" -> nextDateView
            "nextDatePrompts" -> nextDatePromptView
            "favoriteBlast" -> favoriteBlastView
            else -> null
        }
    }

    /**
     * An unknown name gives 0.
     */
    private fun nameToId(name: String): Int {
        return buttonNameToView(name)?.id ?: 0
    }

    private fun magicNameToId(name: String): Int {
        // maps a configured magic menu entry name to its menu item id
        return when (name) {
            "touchUp"-> R.id.sns_broadcast_menu_magic_touchup
            "masks"-> R.id.sns_broadcast_menu_magic_masks
            "backgrounds"-> R.id.sns_broadcast_menu_magic_backgrounds
            "gestures"-> R.id.sns_broadcast_menu_magic_gestures
            else -> 0
        }
    }

    /**
     * Runs after all property initializers above, so the maps and click listener already exist.
     * Views are bound before the menus because the map keys read magicView.id and overflowView.id.
     */
    init {
        inflate(context, R.layout.sns_broadcast_streamer_menu, this)
        battlesView = findViewById(R.id.battlesBtn)
        guestView = findViewById(R.id.guestBtnImage)
        magicView = findViewById(R.id.faceUnityMaskBtn)
        cameraFlipView = findViewById(R.id.cmrBtn)
        treasureDropView = findViewById(R.id.treasureDropBtn)
        leaderboardView = findViewById(R.id.leaderboardBtn)
        onscreenMessagingView = findViewById(R.id.onscreenMessagingBtn)
        nextDatePromptView = findViewById(R.id.nextDatePromptBtn)
        nextDateView = findViewById(R.id.nextDateBtn)
        pollsView = findViewById(R.id.pollsBtn)
        levelView = findViewById(R.id.levelBtn)
        favoriteBlastView = findViewById(R.id.favoriteBlastBtn)
        muteButtonView = findViewById(R.id.muteButton)
        overflowView = findViewById(R.id.sns_streamer_overflow_menu)
        menuListenerInternal = MenuListenerInternal(this)

        // popup menus for the magic and overflow buttons
        mapIdOverflowMenu[magicView.id] =
            SnsMenu(getContext(), R.menu.sns_streamer_bottom_menu_magic)
        mapIdOverflowMenu[overflowView.id] =
            SnsMenu(getContext(), R.menu.sns_streamer_bottom_menu_overflow)
        // nextDateView and nextDatePromptView are not given onClickListenerInternal here.
        guestView.setOnClickListener(onClickListenerInternal)
        battlesView.setOnClickListener(onClickListenerInternal)
        cameraFlipView.setOnClickListener(onClickListenerInternal)
        treasureDropView.setOnClickListener(onClickListenerInternal)
        leaderboardView.setOnClickListener(onClickListenerInternal)
        onscreenMessagingView.setOnClickListener(onClickListenerInternal)
        pollsView.setOnClickListener(onClickListenerInternal)
        magicView.setOnClickListener(onClickListenerInternal)
        levelView.setOnClickListener(onClickListenerInternal)
        overflowView.setOnClickListener(onClickListenerInternal)
        muteButtonView.setOnClickListener(onClickListenerInternal)
        favoriteBlastView.setOnClickListener(onClickListenerInternal)
    }
}
