/*
 * Shows incoming battle challenges in an expanded bottom sheet and reports the user's choice back
 * through dismissWithResult, using the EXTRA_ keys in the companion. createInstance packs the
 * challengers, the suppress flag, the pending status and the outgoing challenge id into the
 * arguments. onViewCreated reads those arguments, builds the adapter and hands the challengers to
 * the view model. The view model's LiveData, observed from onCreate, then fills the list, reports
 * errors and mirrors settings. When the pending status is above zero, a panel for the user's own
 * outgoing request appears. Its cancel button sets a flag that onDismiss turns into a cancellation
 * result.
 */
package io.wondrous.sns.battles.challenges

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.Strings
import com.meetme.util.android.Toaster

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.battles.BattleChallengeMessage
import io.wondrous.sns.data.model.battles.BattleChallengerProfile
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment
import io.wondrous.sns.util.AnimatedEllipseTextView
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager
import io.wondrous.sns.util.MiniProfileViewManager

import java.io.Serializable

import javax.inject.Inject

class BattlesChallengesFragment : SnsBottomSheetDialogFragment(), BattlesChallengesAdapter.BattlesChallengeCallback {

    @Inject lateinit var factory: ViewModelProvider.Factory
    @Inject lateinit var imageLoader: SnsImageLoader
    @Inject lateinit var profileManager: MiniProfileViewManager
    @Inject lateinit var appSpecifics: SnsAppSpecifics

    lateinit var loader: ProgressBar
    lateinit var recyclerView: RecyclerView
    private lateinit var viewModel: BattlesChallengesViewModel
    lateinit var adapter: BattlesChallengesAdapter
    private lateinit var acceptChallengesCheckbox: CheckBox
    private lateinit var pendingBattleMessage: AnimatedEllipseTextView
    private lateinit var cancelButton: Button
    private lateinit var pendingBattleContainer: View
    private lateinit var canceledOutgoingChallengeMessage: TextView
    /**
     * Holds the pending status from the arguments, or 0 when there is none; cancelChallenge
     * branches on it.
     */
    private var battlePendingStatus = 0
    /**
     * Derived as pending status > 0, so status 1 or 2 gives true, and a missing key reads as 0 and
     * gives false.
     */
    private var isOutgoingChallengeExists: Boolean? = false
    /**
     * Set to true only by cancelChallenge; onDismiss checks it to choose which result to send.
     */
    private var isOutgoingChallengeCancelled: Boolean? = false
    private var outgoingChallengeId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run first, because the factory is needed on the next line.
        Injector.get(requireContext()).inject(this)
        viewModel = ViewModelProviders.of(this, factory).get(BattlesChallengesViewModel::class.java)
        // These observers use the fragment as lifecycle owner, so they receive values only once it
        // is started, which is after onViewCreated has created the adapter they call.
        viewModel.challengers.observe(this, Observer {
            it?.let(::onChallengersLoaded)
        })
        viewModel.challengersError.observe(this, Observer {
            onChallengersError(it)
        })
        // Each completed reject leads to onCompletedCanceledChallenge, which closes the sheet only
        // when no challengers remain.
        viewModel.challengeCanceled.observe(this, Observer {
            onCompletedCanceledChallenge()
        })

        viewModel.acceptingChallengesSetting.observe(this, Observer {
            it?.let(::onAcceptChallenges)
        })
        viewModel.outgoingChallengeCancelled.observe(this, Observer {
            onOutgoingChallengeCancelled()
        })

        // Only the configurable manager supports a design switch, so this observer is registered
        // only for that type.
        if (profileManager is ConfigurableMiniProfileFragmentManager) {
            viewModel.showNewMiniProfile.observe(this, Observer {
                it?.let {
                    (profileManager as ConfigurableMiniProfileFragmentManager).setShowNewDesign(it)
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.sns_battles_challenges_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loader = view.findViewById(R.id.sns_battles_challenges_loader)
        recyclerView = view.findViewById(R.id.sns_battles_challenges_rv)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        view.findViewById<Button>(R.id.sns_battles_challenges_reject).setOnClickListener {
            dismissWithResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_REJECT_ALL, true))
        }

        acceptChallengesCheckbox = view.findViewById(R.id.sns_accept_challenges_checkbox)
        // Unchecking both saves the setting and closes the sheet with a reject-all result, while
        // checking only saves it.
        acceptChallengesCheckbox.setOnClickListener {
            val checked = (it as CheckBox).isChecked
            viewModel.setAcceptingChallengesSetting(checked)
            if (!checked) {
                dismissWithResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_REJECT_ALL, true))
            }
        }

        // Copying into a local val lets the null check smart-cast it for the else branch.
        val arguments = arguments
        if (arguments == null) {
            // A missing arguments bundle is handled like a load failure, which shows a toast and
            // dismisses.
            onChallengersError(NullPointerException("arguments == null"))
        } else {
            val suppressAccepts = arguments.getBoolean(ARG_SUPPRESS_ACCEPTS, false)
            isOutgoingChallengeExists = arguments.getInt("BATTLE_PENDING_STATUS") > 0
            adapter = BattlesChallengesAdapter(imageLoader, this, isOutgoingChallengeExists, suppressAccepts)
            recyclerView.adapter = adapter
            val challengers: ArrayList<BattlesChallengesExtra>? = arguments.getParcelableArrayList(ARG_CHALLENGERS)
            // The !! throws when the list key is absent; createInstance always puts this list.
            viewModel.setChallengers(challengers!!)
        }
        // The pending views are looked up only in this branch, so these lateinit fields stay unset
        // unless an outgoing request exists.
        if (isOutgoingChallengeExists == true) {
            pendingBattleContainer = view.findViewById(R.id.battles_pending_view)
            pendingBattleContainer.visibility = View.VISIBLE
            canceledOutgoingChallengeMessage = view.findViewById(R.id.sns_battles_challenge_rejected_message)
            pendingBattleMessage = view.findViewById(R.id.sns_battles_pending_message)
            // 1: searching for an instant match opponent, 2: waiting on an outgoing challenge
            battlePendingStatus = arguments?.getInt("BATTLE_PENDING_STATUS") ?: 0
            // Any status other than 1 or 2 leaves the preceding text unset.
            if (battlePendingStatus == 1) {
                pendingBattleMessage.setPrecedingText(getString(R.string.sns_battles_pending_dialog_finding_opponent))
            } else if (battlePendingStatus == 2) {
                pendingBattleMessage.setPrecedingText(getString(R.string.sns_battles_pending_dialog_waiting_opponent))
                outgoingChallengeId = arguments?.getString(OUTGOING_CHALLENGE_ID)
            }
            cancelButton = view.findViewById(R.id.sns_battles_pending_cancel_button)
            cancelButton.setOnClickListener { cancelChallenge() }
            pendingBattleMessage.animateEllipse()
        }
    }

    /**
     * On show, the sheet is forced to STATE_EXPANDED so the whole list is visible at once instead
     * of a collapsed peek.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet: FrameLayout? =
                bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            // The !! assumes the Material dialog contains its design_bottom_sheet container.
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun getTheme() = R.style.Theme_Sns_BottomSheetDialog

    /**
     * The result carries the accepted challenge id together with every id rejected earlier in this
     * session.
     */
    override fun onChallengerAccepted(profile: BattleChallengerProfile) {
        dismissWithResult(Activity.RESULT_OK, Intent()
            .putExtra(EXTRA_ACCEPTED_CHALLENGE, profile.challengeId)
            .putExtra(EXTRA_REJECTED_CHALLENGES, viewModel.rejectedChallenges as Serializable))
    }

    /**
     * NO_POSITION can occur while the list is being laid out. The id is read and recorded before
     * removeItem, because the position no longer maps to that item afterwards.
     */
    override fun onChallengerRejected(position: Int) {
        if (position != RecyclerView.NO_POSITION) {
            viewModel.rejectChallenge(adapter.getItem(position).challengeId)
            adapter.removeItem(position)
        }
    }

    /**
     * After a cancel, the dismissal is routed through dismissWithResult with the cancellation
     * extra, so the caller learns about it; otherwise the plain dismissal runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (isOutgoingChallengeCancelled == true) {
            dismissWithResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_OUTGOING_CHALLENGE_CANCELLED, true))
        } else {
            super.onDismiss(dialog)
        }
    }

    /**
     * A mini profile opens only when the item's user objectId is non-null; items without one
     * ignore the click.
     */
    override fun onItemClicked(view: View) {
        val pos = recyclerView.getChildAdapterPosition(view)
        if (pos != RecyclerView.NO_POSITION) {
            adapter.getItem(pos).let {
                val miniProfile = it.miniProfile
                val id = miniProfile.userDetails?.user?.objectId
                if (id != null) {
                    profileManager.create(id, "battle", null, null, true, false, false, false, null, null, false)
                        .show(requireActivity())
                }
            }
        }
    }

    /**
     * Status 1 cancels an instant match search, and status 2 cancels a specific challenge by id.
     * Both flags change whatever the status is, so the next dismissal reports a cancellation.
     */
    private fun cancelChallenge() {
        if (battlePendingStatus == 1) {
            if (appSpecifics.isDebugging()) {
                Log.i(TAG, "Cancelling outgoing instant match")
            }
            viewModel.cancelOutgoingInstantMatch()
        } else if (battlePendingStatus == 2) {
            if (appSpecifics.isDebugging()) {
                Log.i(TAG, "Cancelling outgoing challenge")
            }
            // Null is turned into "", so the single isEmpty check skips the call for both a
            // missing and a blank id.
            val outgoingChallengeId = arguments?.getString(OUTGOING_CHALLENGE_ID) ?: ""
            if (!Strings.isEmpty(outgoingChallengeId)) {
                viewModel.cancelOutgoingChallenge(outgoingChallengeId)
            }
        }
        isOutgoingChallengeExists = false
        isOutgoingChallengeCancelled = true
    }

    override fun onDestroyView() {
        // The adapter is released before the view is torn down.
        adapter.onDestroy()
        super.onDestroyView()
    }

    /**
     * The loader stays visible until the first list arrives, even if that list is empty.
     */
    private fun onChallengersLoaded(challengers: List<BattleChallengerProfile>) {
        adapter.setItems(challengers)
        loader.visibility = View.GONE
    }

    private fun onChallengersError(error: Throwable?) {
        if (appSpecifics.isDebugging()) {
            Log.e("BattlesChallenges", "Error fetching challengers", error)
        }
        Toaster.toast(requireContext(), R.string.errors_generic_default_try_again)
        dismiss()
    }

    /**
     * For example, rejecting the last of three challengers empties the adapter, and the result
     * then lists all three rejected ids.
     */
    private fun onCompletedCanceledChallenge() {
        if (adapter.isEmpty()) {
            dismissWithResult(Activity.RESULT_OK, Intent()
                .putExtra(EXTRA_REJECTED_CHALLENGES, viewModel.rejectedChallenges as Serializable))
        }
    }

    /**
     * Setting isChecked from code does not fire the click listener, so mirroring the stored
     * setting never triggers a dismissal.
     */
    internal fun onAcceptChallenges(canAccept: Boolean) {
        acceptChallengesCheckbox.isChecked = canAccept
    }

    /**
     * The cancelled message replaces the animated text, and the whole panel is hidden 2000 ms
     * later. view?. skips scheduling when the view is already gone.
     */
    private fun onOutgoingChallengeCancelled() {
        if (appSpecifics.isDebugging()) {
            Log.i(TAG, "Outgoing challenge cancelled")
        }
        canceledOutgoingChallengeMessage.setText(R.string.sns_battles_outgoing_challenge_cancelled)
        pendingBattleMessage.visibility = View.INVISIBLE
        canceledOutgoingChallengeMessage.visibility = View.VISIBLE
        view?.postDelayed({
            pendingBattleContainer.visibility = View.GONE
        }, 2000)
    }

    /**
     * Passing a null target keeps only the request code, which goes with the later result.
     */
    fun show(manager: FragmentManager, requestCode: Int, tag: String?) {
        setTargetFragment(null, requestCode)
        super.show(manager, tag)
    }

    companion object {

        private val ARG_CHALLENGERS = "BattlesChallengesFragment.ARG_CHALLENGERS"
        private val ARG_SUPPRESS_ACCEPTS = "BattlesChallengesFragment.ARG_SUPRESS_ACCEPTS"
        const val EXTRA_ACCEPTED_CHALLENGE = "BattlesChallengesFragment.EXTRA_ACCEPTED_CHALLENGE"
        const val EXTRA_REJECTED_CHALLENGES = "BattlesChallengesFragment.EXTRA_REJECTED_CHALLENGES"
        const val EXTRA_REJECT_ALL = "BattlesChallengesFragment.EXTRA_REJECT_ALL"
        const val EXTRA_OUTGOING_CHALLENGE_CANCELLED = "BattlesChallengesFragment.EXTRA_OUTGOING_CHALLENGE_CANCELLED"

        private val OUTGOING_CHALLENGE_ID = "OUTGOING_CHALLENGE_ID"
        private val TAG = "BattlesChallengesFrag"
        private val AUTO_DISMISS_DELAY = 2000L

        /**
         * Each received message becomes one BattlesChallengesExtra tagged with broadcastId. The
         * pending status is written only when non-null, so a null type reads back as 0 and means
         * no outgoing request.
         */
        @JvmStatic
        fun createInstance(broadcastId: String, receivedChallenges: List<BattleChallengeMessage>, suppressAccepts: Boolean,
                           outgoingChallengeType: Int?, outgoingChallengeId: String?) = BattlesChallengesFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ARG_CHALLENGERS,
                    ArrayList(receivedChallenges.map {
                        BattlesChallengesExtra(broadcastId, it.userId, it.challengeId, it.tag, it.winsCount)
                    })
                )
                outgoingChallengeType?.let {
                    putInt("BATTLE_PENDING_STATUS", it)
                }
                putString(OUTGOING_CHALLENGE_ID, outgoingChallengeId)
                putBoolean(ARG_SUPPRESS_ACCEPTS, suppressAccepts)
            }
        }

        /**
         * This finds the fragment only if it was shown under the class's simple name as its tag.
         * It returns true when one was found and dismissed with state loss allowed, so it also
         * works after state has been saved.
         */
        @JvmStatic
        fun closeIfFound(manager: FragmentManager): Boolean {
            val frag: Fragment? = manager.findFragmentByTag(BattlesChallengesFragment::class.java.simpleName)
            return if (frag is BattlesChallengesFragment) {
                frag.dismissAllowingStateLoss()
                true
            } else {
                false
            }
        }
    }
}
