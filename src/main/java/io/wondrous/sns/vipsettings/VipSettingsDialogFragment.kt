/*
 * Shows a bottom sheet where a VIP viewer turns the entrance notification and the badge display on
 * or off. The fragment gets its view model from an injected factory. It observes the settings and
 * the learn-more URL, and passes the broadcast id from its arguments to the view model. When
 * settings arrive, the switches are filled and wired to send both values back, the progress bar is
 * swapped for the content, and the rank header is styled for the tier. The companion builds the
 * fragment with its argument and shows it under a class-name tag only when no fragment with that
 * tag is already present.
 */
package io.wondrous.sns.vipsettings

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.meetme.util.android.ActivityUtils
import com.meetme.util.android.Bundles
import com.meetme.util.android.Fragments
import com.squareup.phrase.Phrase

import io.wondrous.sns.LiveUtils
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsVipBadgeSettings
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment

import java.util.Locale

import javax.inject.Inject

class VipSettingsDialogFragment : SnsBottomSheetDialogFragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: VipSettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before the next line, because the lateinit factory is read there
        // and would throw if it were unset.
        Injector.get(requireContext()).inject(this)
        // Scoped to this fragment, so the same view model instance and its subscriptions outlive
        // view recreation and configuration changes.
        viewModel = ViewModelProviders.of(this, factory).get(VipSettingsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_vip_settings_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed even
        // while the fragment lives on, which keeps the requireView calls inside them valid.
        viewModel.vipSettings.observe(viewLifecycleOwner, Observer {
            onVipSettings(it)
        })

        // Each new URL replaces the click listener on the info text, and a tap opens that URL in a
        // custom tab.
        viewModel.infoUrl.observe(viewLifecycleOwner, Observer { uri ->
            requireView().findViewById<TextView>(R.id.sns_vip_settings_info).setOnClickListener {
                ActivityUtils.startChromeCustomTabLink(requireContext(), uri)
            }
        })

        // This can be null when the fragment was created with a null id; the view model forwards
        // it to the update call unchanged.
        viewModel.broadcastId = arguments?.getString(ARG_BROADCAST_ID)
    }


    @StyleRes
    override fun getTheme(): Int {
        return R.style.Theme_Sns_BottomSheetDialog
    }


    private fun onVipSettings(vipSettings: SnsVipBadgeSettings) {
        requireView().findViewById<Switch>(R.id.sns_vip_settings_entrance_switch).isChecked = vipSettings.entranceNotificationEnabled
        requireView().findViewById<Switch>(R.id.sns_vip_settings_badge_switch).isChecked = vipSettings.badgeEnabled

        // Each switch listener sends both states, reading the other switch's current value, so
        // every update carries the full pair rather than only the field that changed.
        requireView().findViewById<Switch>(R.id.sns_vip_settings_badge_switch).setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateVipSettings(
                requireView().findViewById<Switch>(R.id.sns_vip_settings_entrance_switch).isChecked,
                isChecked
            )
        }

        requireView().findViewById<Switch>(R.id.sns_vip_settings_entrance_switch).setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateVipSettings(
                isChecked,
                requireView().findViewById<Switch>(R.id.sns_vip_settings_badge_switch).isChecked
            )
        }

        // Loading ends only when settings arrive, which includes the default settings the view
        // model emits when loading fails.
        requireView().findViewById<ProgressBar>(R.id.sns_vip_settings_progress_bar).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.sns_vip_settings_content_container).visibility = View.VISIBLE

        onVipTier(vipSettings.badgeTier)
    }

    private fun onVipTier(vipTier: SnsBadgeTier) {
        // Non-VIP users are not expected on this screen, so a NONE tier crashes with an exception
        // instead of drawing a header.
        if (vipTier === SnsBadgeTier.TIER_NONE) {
            throw IllegalStateException("Should not have received a NONE SnsBadgeTier. This menu is to be only accessed by VIPs")
        }

        // The tier label is upper-cased with the device locale, so a label such as gold becomes
        // GOLD, and is then bolded across its whole length.
        val vipLevel = getString(LiveUtils.getVipSettingsVipText(vipTier)).uppercase(Locale.getDefault())
        val boldVipLevel = SpannableString(vipLevel)
        boldVipLevel.setSpan(StyleSpan(Typeface.BOLD), 0, boldVipLevel.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val vip = getString(R.string.sns_vip_settings_vip)
        val boldVip = SpannableString(vip)
        boldVip.setSpan(StyleSpan(Typeface.BOLD), 0, boldVip.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // Phrase fills the rank and vip placeholders of the template with the bold spans and keeps
        // their styling; the background and the left badge drawable are both chosen from the tier.
        requireView().findViewById<TextView>(R.id.sns_vip_settings_badge_rank).apply {
            text = Phrase.from(requireContext(), R.string.sns_vip_settings_vip_rank)
                .put("rank", boldVipLevel)
                .put("vip", boldVip)
                .format()
            setBackgroundResource(LiveUtils.getVipSettingsHeader(vipTier))
            setCompoundDrawablesWithIntrinsicBounds(LiveUtils.getVipSettingsBadge(vipTier), 0, 0, 0)
        }
    }


    companion object {
        private const val ARG_BROADCAST_ID = "VipSettingsDialogFragment.ARG_BROADCAST_ID"

        @JvmStatic
        fun newInstance(broadcastId: String?): VipSettingsDialogFragment {
            return VipSettingsDialogFragment().apply {
                // The id is stored even when it is null, and onViewCreated reads it back under the
                // same key.
                arguments = Bundles.singleton(ARG_BROADCAST_ID, broadcastId)
            }
        }

        @JvmStatic
        fun show(broadcastId: String?, fm: FragmentManager) {
            // The simple class name serves as the tag, so a second call while the dialog is
            // already in the manager does nothing.
            if (!Fragments.hasFragment(fm, VipSettingsDialogFragment::class.java.simpleName)) {
                newInstance(broadcastId).show(fm, VipSettingsDialogFragment::class.java.simpleName)
            }
        }
    }
}
