/*
 * Shows a bottom sheet where the user picks a battle tag before starting an instant battle or
 * sending a challenge. The fragment injects a view-model factory, lazily creates
 * BattlesTagViewModel and observes its tag and error streams, then on resume asks for suggested
 * tags if the list is still empty. Received tags are filtered by battle type and permission,
 * sorted and handed to BattlesTagAdapter, whose selection callback enables the find button and
 * stores the tag in the view model. Closing sends RESULT_CANCELED to the target fragment, while
 * the find button sends RESULT_OK with the tag name and battle type; both then dismiss.
 */
package io.wondrous.sns.battles.tags

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StyleRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.Bundles
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.Toaster

import io.wondrous.sns.core.R
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment

import javax.inject.Inject

class BattlesTagDialog : SnsBottomSheetDialogFragment(), BattlesTagAdapter.BattlesTagAdapterListener {

    companion object {

        /**
         * Key for the chosen tag's name in the result Intent.
         */
        const val EXTRA_SELECTED_TAG = "BattlesTagDialog.EXTRA_SELECTED_TAG"
        /**
         * Key used both in the arguments bundle and in the result Intent to say whether the battle
         * is instant.
         */
        const val EXTRA_IS_INSTANT = "EXTRA_IS_INSTANT"

        /**
         * JvmStatic lets Java callers reach this factory without going through Companion.
         */
        @JvmStatic
        fun createInstance(isInstantBattle: Boolean): BattlesTagDialog {
            return BattlesTagDialog().apply {
                arguments = Bundles.singleton(EXTRA_IS_INSTANT, isInstantBattle)
            }
        }
    }

    /**
     * Must be injected before mModel is first read, because the lazy initializer passes this
     * factory to ViewModelProviders.
     */
    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    /**
     * The first access creates the model and registers both observers against this fragment, so
     * they are registered only once. Null errors are ignored.
     */
    private val mModel: BattlesTagViewModel by lazy {
        ViewModelProviders.of(this, mFactory)[BattlesTagViewModel::class.java].apply {
            getTags().observe(this@BattlesTagDialog, Observer {
                onTagsReceived(it)
            })
            getTagsError().observe(this@BattlesTagDialog, Observer {
                it?.let { onTagErrorReceived(it) }
            })
        }
    }

    private lateinit var mFindButton: Button
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: BattlesTagAdapter

    private var isInstantBattle = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            super.onCreateDialog(savedInstanceState).apply {
                setOnShowListener {
                    // Forces the sheet fully expanded each time it is shown, rather than leaving
                    // it at its collapsed height.
                    with(BottomSheetBehavior.from((it as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!)) {
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }

    @StyleRes
    override fun getTheme() = R.style.Theme_Sns_BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run first so that mFactory is set when the next line triggers the lazy
        // model.
        Injector.get(requireContext()).inject(this)
        // Creates the view model and starts observing its data
        mModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.sns_battles_tag_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mFindButton = view.findViewById(R.id.sns_battles_tag_find_button)
        mRecyclerView = view.findViewById(R.id.sns_battles_tag_recycler_view)

        mRecyclerView.layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.CENTER
        }

        mAdapter = BattlesTagAdapter(this)
        mRecyclerView.adapter = mAdapter

        // A missing key defaults to true, but with no arguments bundle at all the result is false.
        isInstantBattle = arguments?.getBoolean(EXTRA_IS_INSTANT, true) ?: false


        view.findViewById<ImageButton>(R.id.sns_battle_tag_close_button).setOnClickListener {
            FragmentUtils.notifyTarget(this, Activity.RESULT_CANCELED, null)
            dismiss()
        }

        mFindButton.setOnClickListener {
            // Throws IllegalArgumentException if no tag has been selected.
            val selectedTag = requireNotNull(mModel.selectedTag)
            // The receiver gets both the tag name and the battle type, so it can choose the
            // matching flow.
            FragmentUtils.notifyTarget(this, Activity.RESULT_OK, Intent()
                    .putExtra(EXTRA_SELECTED_TAG, selectedTag.name)
                    .putExtra(EXTRA_IS_INSTANT, isInstantBattle))
            dismiss()
        }

        val battleTypeText = view.findViewById<TextView>(R.id.sns_battle_tag_battle_type)
        if (isInstantBattle) {
            mFindButton.setText(R.string.sns_battles_tag_dialog_find_opponent)
            battleTypeText.setText(R.string.sns_battles_start_dialog_instant_battle)
        } else {
            mFindButton.setText(R.string.sns_battles_tag_dialog_send_challenge)
            battleTypeText.setText(R.string.sns_battles_challenge)
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips refetching when the adapter already holds tags, for example when the dialog is
        // resumed again.
        if (mAdapter.isEmpty()) {
            mModel.fetchSuggestedTags()
        }
    }

    private fun onTagsReceived(tags: List<SnsTag>?) {
        // Instant battles need tags that allow "match", and challenges need tags that allow
        // "challenge".
        val requiredFeature = if (isInstantBattle) "match" else "challenge"
        // The elvis operator binds tighter than &&. A tag is kept only when its allowedFeatures
        // contains the feature and authorized is true, and a null in either counts as false. A
        // null list adds nothing.
        val filtered = tags?.filter { tag ->
            tag.allowedFeatures?.contains(requiredFeature) ?: false && tag.authorized ?: false
        }?.sorted()
        if (filtered != null) {
            mAdapter.addItems(filtered)
        }
    }

    private fun onTagErrorReceived(ex: Throwable) {
        // Only the temporarily-unavailable error shows a toast; any other error is dropped without
        // feedback.
        if (ex is TemporarilyUnavailableException) {
            Toaster.toast(context, R.string.sns_battles_maintenance_toast, Toast.LENGTH_SHORT)
        }
    }

    /**
     * The selection is stored in the view model, which the find button handler reads. A null tag
     * disables the button.
     */
    override fun onTagSelected(tag: SnsTag?) {
        mFindButton.isEnabled = tag != null
        mModel.selectedTag = tag
    }

    override fun onDestroy() {
        mAdapter.onDestroy()
        super.onDestroy()
    }
}
