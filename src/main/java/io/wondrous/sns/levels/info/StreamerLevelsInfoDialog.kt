/*
 * Shows a dialog listing streamer level badge images, with an OK button that dismisses it. In
 * onCreate, the fragment first injects the view-model factory and image loader, then gets the view
 * model and observes its URL list. Each emission clears the list layout and inflates one
 * LevelBadgeView row per URL, loading the image through the injected loader. Injection has to come
 * first, because factory is lateinit and would throw if it were read before being set.
 */
package io.wondrous.sns.levels.info

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.levels.view.LevelBadgeView
import io.wondrous.sns.util.extensions.inflate

import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

class StreamerLevelsInfoDialog : SnsDialogFragment() {

    companion object {

        const val TAG = "StreamerLevelsInfoDialog"

        @JvmStatic
        fun createInstance(): StreamerLevelsInfoDialog = StreamerLevelsInfoDialog()

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            createInstance().show(fragmentManager, TAG)
        }

    }

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var imageLoader: SnsImageLoader

    private lateinit var viewModel: StreamerLevelsInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get(requireContext()).inject(this)
        viewModel = ViewModelProviders.of(this, factory).get(StreamerLevelsInfoViewModel::class.java)
        // The observer is tied to the fragment's lifecycle, so values arrive once it is started,
        // which is after onViewCreated; populateLevelBadges still allows for a null view.
        viewModel.previewLevelImageUrls.observe(this, Observer(::populateLevelBadges))
    }

    private fun populateLevelBadges(levelBadgeUrls: List<String>) {
        view?.findViewById<ViewGroup>(R.id.streamer_levels_list_layout)?.apply {
            // Clearing first means a repeated emission replaces the rows instead of adding to
            // them; for example, a later list of 3 URLs leaves 3 rows, not 6.
            removeAllViews()
            levelBadgeUrls.forEach { addRow(it, this) }
        }
    }

    private fun addRow(badgeUrl: String, root: ViewGroup) {
        root.inflate(R.layout.sns_streamer_levels_info_preview_level_item, false).let {
            // The root of the item layout must be a LevelBadgeView, or this cast throws.
            it as LevelBadgeView
            it.loadBadgeImage(imageLoader, badgeUrl)
            root.addView(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_streamer_levels_info_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.sns_btn_ok).setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Android requires window features to be requested before content is set, and this
            // runs on the freshly created dialog before the fragment attaches its view.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

}
