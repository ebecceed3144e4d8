/*
 * A full-screen dialog that cannot be cancelled walks the user through the safety pledge pages, or
 * closes at once when the SAFETY_PLEDGE feature is off. Dagger injects the features, the app
 * specifics and the view model. onViewCreated then builds the adapter and pager and subscribes to
 * three view-model streams. Page lists and the background-check flag flow from the view model into
 * the adapter, and any dismiss event closes the dialog. The adapter calls back through
 * onNextButton, which moves the pager forward and reports the page as acknowledged.
 */
package com.selvetor.safety

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import com.selvetor.widget.DisableableViewPager
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.core.R
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.fragment.SnsDialogDaggerFragment
import javax.inject.Inject

class SafetyPledgeFragment :
    SnsDialogDaggerFragment<SafetyPledgeFragment>(),
    SafetyPledgePageView.SafetyPledgePagerListener {

    companion object {
        const val TAG = "SafetyPledgeFragment"

        @JvmStatic
        fun newInstance() = SafetyPledgeFragment()
    }

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var features: SnsFeatures

    @Inject
    @ViewModel
    lateinit var safetyPledgeViewModel: SafetyPledgeViewModel

    /**
     * Both fields are set only in the feature-enabled branch of onViewCreated, and they are read
     * only from observers and adapter callbacks set up in that same branch.
     */
    lateinit var pager: DisableableViewPager
    lateinit var adapter: SafetyPledgePageAdapter

    /**
     * Injection goes through the fragment component's safety pledge subcomponent, whose module
     * supplies the view model scoped to the activity.
     */
    override fun createInjector() = SnsInjector<SafetyPledgeFragment> { fragment ->
        fragmentComponent().safetyPledgeComponent().inject(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Sns_Dialog_FullScreen)
        // With cancel off, the back button and outside taps cannot close the dialog, so it closes
        // only through finish().
        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_fragment_safety_pledge, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show the safety pledge only when the feature is enabled
        if (features.isActive(SnsFeature.SAFETY_PLEDGE)) {
            val appName = appSpecifics.appDefinition.appName

            // Initialize Adapter
            adapter = SafetyPledgePageAdapter(this, appName)

            // Initialize Pager
            pager = view.findViewById(R.id.safety_pledge_view_pager)
            pager.adapter = adapter

            // Initialize UI State
            safetyPledgeViewModel.pages.observe(viewLifecycleOwner, ::onPages)
            // Every dismiss emission closes the dialog, and the emitted value is ignored.
            safetyPledgeViewModel.dismiss.observe(viewLifecycleOwner) { finish() }
            safetyPledgeViewModel.showBackgroundCheckText.observe(viewLifecycleOwner, ::onShowBackgroundCheckText)
        } else {
            // When the feature is off, the dialog is dismissed without building the adapter or
            // pager or adding any observers.
            finish()
        }
    }

    /*
     * UI State Management
     */

    private fun onPages(pages: List<SafetyPledgePage>) {
        adapter.pages = pages
    }

    private fun onShowBackgroundCheckText(showBackgroundCheckText: Boolean) {
        adapter.showBackgroundCheckText = showBackgroundCheckText
    }

    /*
     * User Actions
     */

    override fun onNextButton(page: SafetyPledgePage) {
        // Moves forward one page, then records the page just finished as acknowledged.
        pager.currentItem += 1
        safetyPledgeViewModel.setPageAcknowledged(page)
    }

    private fun finish() {
        dismiss()
    }
}
