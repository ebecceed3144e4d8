/*
 * Shows a floating Snapchat button that opens a sharing overlay inside the parent fragment. When
 * the live sharing feature is off, it removes itself. Once its view exists, it observes the view
 * model's enabled flag to reveal the button or remove the fragment. It also observes the auto-show
 * flag to open the overlay and report that it was shown. Every overlay it opens receives the
 * current description.
 */
package com.selvetor.virality

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.meetme.util.android.FragmentBuilder
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.core.R
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import javax.inject.Inject

class SnapchatSharingFabFragment : SnsDaggerFragment<SnapchatSharingFabFragment>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var features: SnsFeatures

    /**
     * This is lazy, so it is resolved after injection has set viewModelFactory. In the code shown,
     * it is first accessed in onViewCreated, and only when the feature is active.
     */
    private val snapchatSharingViewModel: SnapchatSharingViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SnapchatSharingViewModel::class.java)
    }

    /**
     * The host may set this at any time before the overlay opens. It is read when each overlay is
     * created, and it may be null.
     */
    var description: String? = null

    override fun createInjector(): SnsInjector<SnapchatSharingFabFragment> {
        return object : SnsInjector<SnapchatSharingFabFragment> {
            override fun inject(arg: SnapchatSharingFabFragment) {
                snsComponent().inject(arg)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_snapchat_fab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.sns_snapchat_fab).setOnClickListener { showOverlay() }

        // With the feature off, no observers are registered and the fragment removes itself right
        // away, so the view model is never created.
        if (features.isActive(SnsFeature.SNAPCHAT_LIVE_SHARING)) {
            snapchatSharingViewModel.snapchatSharingLiveEnabled.observe(viewLifecycleOwner) { onSnapchatSharingLiveEnabled(it) }
            snapchatSharingViewModel.shouldAutoShowOverlay.observe(viewLifecycleOwner) { onAutoShowOverlay(it) }
        } else {
            removeSelf()
        }
    }

    private fun showOverlay() {
        // Attaches the overlay to the parent fragment's overlay container under a fixed tag,
        // carrying the description as it is right now.
        FragmentBuilder.builder(context)
            .parent(parentFragment)
            .child(SnapchatSharingOverlayFragment.newInstance(description))
            .tag("fragment_snapchat_overlay")
            .findOrAdd<SnapchatSharingOverlayFragment>(R.id.sns_snapchat_overlay_container)
    }

    private fun onSnapchatSharingLiveEnabled(enabled: Boolean) {
        // A true value only reveals the button. A false value removes the whole fragment instead
        // of hiding the button.
        if (enabled) {
            requireView().findViewById<ImageView>(R.id.sns_snapchat_fab).visibility = View.VISIBLE
        } else {
            removeSelf()
        }
    }

    private fun onAutoShowOverlay(autoShow: Boolean) {
        // Only a true value acts. A false value leaves the overlay to be opened by a manual tap.
        if (autoShow) {
            // The auto display is reported to the view model before the overlay is opened.
            snapchatSharingViewModel.setOverlayAutoShown()

            showOverlay()
        }
    }

    private fun removeSelf() {
        // commit schedules the removal rather than running it at once, so it takes effect after
        // the current callback returns.
        requireFragmentManager()
            .beginTransaction()
            .remove(this)
            .commit()
    }

    companion object {
        const val TAG_FRAGMENT_SNAPCHAT_FAB = "fragment_snapchat_fab"
    }
}
