/*
 * Shows a tier-themed dialog telling the user that a VIP badge tier was reached. showIfNeeded
 * compares the badge with the tier last stored for that user and shows the dialog only on an
 * upgrade. newInstance puts the tier into the arguments bundle. onCreateView reads it back, picks
 * a style and inflates the layout under that style, and onViewCreated then tints the header from
 * the same style and wires the buttons. Injection and view model setup in onCreate must come
 * before any of the views are used.
 */
package io.wondrous.sns.vipbadges

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.meetme.util.android.ActivityUtils
import com.meetme.util.android.PreferenceHelper
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.preference.IntegerPreference
import io.wondrous.sns.vipsettings.VipSettingsDialogFragment
import javax.inject.Inject

class VipNotificationDialogFragment : SnsDialogFragment() {

    /**
     * Assigned in onCreateView from the arguments, so reading it earlier throws.
     */
    private lateinit var tier: SnsBadgeTier
    @Inject
    lateinit var economyManager: SnsEconomyManager
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: VipNotificationViewModel

    private @StyleRes
    /**
     * Set in onCreateView, before onViewCreated calls setHeaderColor, which wraps the context in
     * this same style; it stays 0 for tiers outside the three mapped ones.
     */
    var dialogTheme: Int = 0

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        // Must run before the next line, because factory is only set by injection.
        Injector.get(requireContext()).inject(this)
        viewModel = ViewModelProviders.of(this, factory).get(VipNotificationViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title bar is removed here, as the dialog is being created and before any content
        // view is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the window's default background so only the inflated layout draws.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Throws if the fragment was built without newInstance, since arguments or the badge entry
        // would be null.
        tier = requireNotNull(arguments!!.getSerializable(ARG_VIP_BADGE)) as SnsBadgeTier
        dialogTheme = fetchBadgeTheme(tier)
        val themeContext = ContextThemeWrapper(context, dialogTheme)

        // Inflating through the themed inflater makes the layout's theme attributes resolve
        // against the tier style rather than the dialog's own theme.
        return inflater.cloneInContext(themeContext)
                .inflate(R.layout.sns_vip_notification_dialog_fragment, container, false)
    }

    /**
     * Maps TIER_1, TIER_2 and TIER_3 to green, purple and black styles; for example TIER_2 gives
     * the purple style, and any other tier such as TIER_NONE gives 0.
     */
    @StyleRes
    private fun fetchBadgeTheme(tier: SnsBadgeTier): Int =
            when (tier) {
                SnsBadgeTier.TIER_1 -> R.style.Sns_BadgeNotification_Green
                SnsBadgeTier.TIER_2 -> R.style.Sns_BadgeNotification_Purple
                SnsBadgeTier.TIER_3 -> R.style.Sns_BadgeNotification_Black
                else -> 0
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderColor()

        // The currency name is a string resource id from the economy manager, resolved here and
        // inserted into the unlocked-currency message.
        requireView().findViewById<TextView>(R.id.vip_badge_unlock_item_currency).text = resources.getString(R.string.sns_vip_notification_unlocked_currency, resources.getString(economyManager.currencyName))

        requireView().findViewById<Button>(R.id.vip_badge_continue_btn).setOnClickListener {
            dismiss()
        }

        // The dialog dismisses itself and then opens the VIP settings dialog on the same fragment
        // manager.
        requireView().findViewById<Button>(R.id.vip_badge_settings_btn).setOnClickListener {
            dismiss()

            VipSettingsDialogFragment.show(null, requireFragmentManager())
        }

        requireView().findViewById<TextView>(R.id.vip_badge_info_link).setOnClickListener {
            // Each tap adds a new subscription; because the view model's stream replays its latest
            // value, a link already loaded is handed over at once and opened in a custom tab.
            addDisposable(viewModel.whatIsVip
                    .subscribeOn(Schedulers.io())
                    .subscribe(Consumer {
                        ActivityUtils.startChromeCustomTabLink(activity, Uri.parse(it))
                    }))
        }
    }

    /**
     * Reads the balloon background color from the tier style and tints the header balloon image
     * with it.
     */
    private fun setHeaderColor() {
        val outValue = TypedValue()
        val context = ContextThemeWrapper(context, dialogTheme)
        val theme = context.theme
        // Passing true resolves references, so an attribute that points at a color resource ends
        // up as the color value read from outValue.data.
        theme.resolveAttribute(R.attr.snsBadgeNotificationBalloonBackground, outValue, true)

        val backgroundColor = outValue.data
        val backgroundBallons = requireView().findViewById<ImageView>(R.id.vip_header_balloons_background)
        DrawableCompat.setTint(
                backgroundBallons.background,
                backgroundColor
        )
    }

    companion object {
        private const val ARG_VIP_BADGE = "ARG_VIP_BADGE"

        private const val VIP_NOTIFICATION_DIALOG_VIEWED = "vip_notification_dialog_viewed"
        /**
         * Returned as is by inventoryVipKeys, not copied, so every caller shares this same array.
         */
        private val INVENTORY_VIP_KEYS = arrayOf("key:vip_tier_1", "key:vip_tier_2", "key:vip_tier_3")

        /**
         * @param badge    the badge the user has obtained
         * @return the new instance
         */
        @JvmStatic
        fun newInstance(badge: SnsBadgeTier): VipNotificationDialogFragment {
            val args = Bundle()
            args.putSerializable(ARG_VIP_BADGE, badge)
            return VipNotificationDialogFragment().apply {
                arguments = args
            }
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, badge: SnsBadgeTier) {
            // Uses the class's simple name as the fragment tag.
            newInstance(badge).show(fragmentManager, VipNotificationDialogFragment::class.java.simpleName)
        }

        /**
         * @param fragmentManager FragmentManager to attach the DialogFragment to
         * @param badge           BadgeTier the user has obtained
         * @param userId          String id of the user viewing the dialog, used as a key for shared preferences
         * @see show
         */
        @JvmStatic
        fun showIfNeeded(context: Context, fragmentManager: FragmentManager, badge: SnsBadgeTier, userId: String) {
            // The key includes userId, so each user has a separately stored tier, defaulting to
            // TIER_NONE's tier.
            val availabilityPref = IntegerPreference(
                    PreferenceHelper.getPrefs(context),
                    "$VIP_NOTIFICATION_DIALOG_VIEWED:$userId", SnsBadgeTier.TIER_NONE.tier)
            val existingTier = availabilityPref.get()
            // A tier equal to the stored one does nothing. If the stored tier is 2 and the badge
            // tier is 3, the dialog is shown and 3 is saved. If the stored tier is 3 and the badge
            // tier is 2, the code only saves 2, so a later return to 3 shows the dialog again.
            if (badge.tier != existingTier) {
                // TIER_NONE never shows the dialog, even when its value compares higher than the
                // stored one.
                if (badge.tier > existingTier && badge != SnsBadgeTier.TIER_NONE) {
                    VipNotificationDialogFragment.show(fragmentManager, badge)
                }
                availabilityPref.set(badge.tier)
            }
        }

        /**
         * The JvmStatic getter lets Java callers read the keys as a static method on the class.
         */
        val inventoryVipKeys: Array<String>
            @JvmStatic
            get() = INVENTORY_VIP_KEYS
    }
}
