/*
 * Shows a confirmation dialog for one battle with three choices: cancel, leave the battle (skip),
 * or end the stream. Every choice closes the dialog through dismissWithResult, which passes a
 * result code and an optional Intent to FragmentUtils.notifyTarget. createInstance stores the
 * battle id in the arguments, and onViewCreated copies it into the view model before the leave
 * button can call forfeitBattle. The three LiveData streams observed in onCreate turn the
 * asynchronous skip outcome into a dismissal that carries a toast message extra.
 */
package io.wondrous.sns.battles.skip

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.meetme.util.android.Bundles
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.Fragments
import io.wondrous.sns.core.R
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsDialogFragment
import javax.inject.Inject

class BattlesSkipDialog : SnsDialogFragment() {

    /**
     * Filled by the injection in onCreate. It must be set before the view model lookup, or the
     * lateinit access throws.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    private lateinit var viewModel: BattlesSkipViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next step, because the factory is only assigned here.
        Injector.get(requireContext()).inject(this)

        // Scoped to this fragment, so one view model instance backs the dialog for its lifetime.
        viewModel = ViewModelProviders.of(this, factory)[BattlesSkipViewModel::class.java]

        viewModel.remainingSkips.observe(
                this,
                Observer {
                    // The value is the count computed by the view model, e.g. a maximum of 5 with
                    // 2 used gives 3.
                    it?.let { onBattleSkipped(it) }
                }
        )

        viewModel.exception.observe(
                this,
                Observer {
                    // Errors that are not BattleSkipException still report RESULT_OK, but with
                    // only a generic toast and no EXTRA_SKIP.
                    dismissWithResult(
                            Activity.RESULT_OK,
                            Intent()
                                    .putExtra(
                                            EXTRA_TOAST_MESSAGE,
                                            getString(R.string.errors_generic_default_try_again)
                                    )
                    )
                }
        )

        viewModel.skipsExceeded.observe(
                this,
                Observer {
                    it?.let { onSkipsExceeded(it) }
                }
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.sns_battles_forfeit_dialog,
                container,
                false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read here so the id is set before any click. Both !! throw if the dialog was not built
        // with createInstance.
        viewModel.battleId = arguments!!.getString(ARG_BATTLE_ID)!!
        view.findViewById<Button>(R.id.sns_forfeit_cancel_btn).setOnClickListener {
            // Cancel is the only path that reports RESULT_CANCELED, and it sends no Intent.
            dismissWithResult(Activity.RESULT_CANCELED, null)
        }
        view.findViewById<Button>(R.id.sns_forfeit_leave_battle_btn).setOnClickListener {
            // The dialog stays open until one of the observers in onCreate reacts to the outcome.
            viewModel.forfeitBattle()
        }
        view.findViewById<Button>(R.id.sns_forfeit_end_stream_btn).setOnClickListener {
            dismissWithResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(EXTRA_END_STREAM, true)
            )
        }
    }

    /**
     * The limit comes from the repository's BattleSkipException and is formatted into the message.
     */
    private fun onSkipsExceeded(maxSkipsPerDay: Int) {
        dismissWithResult(
                Activity.RESULT_OK,
                Intent()
                        .putExtra(
                                EXTRA_TOAST_MESSAGE,
                                getString(R.string.sns_battles_forfeit_skips_exceeded, maxSkipsPerDay)
                        )
        )
    }

    /**
     * EXTRA_SKIP set to true tells a real skip apart from the other RESULT_OK outcomes: the error
     * toast, the limit toast and ending the stream.
     */
    private fun onBattleSkipped(remainingSkips: Int) {
        dismissWithResult(
                Activity.RESULT_OK,
                Intent()
                        .putExtra(EXTRA_SKIP, true)
                        .putExtra(
                                EXTRA_TOAST_MESSAGE,
                                getString(R.string.sns_battles_forfeit_skips_remaining, remainingSkips)
                        )
        )
    }

    /**
     * Every exit goes through here, and the target is notified before the dialog is dismissed.
     */
    private fun dismissWithResult(resultCode: Int, result: Intent?) {
        FragmentUtils.notifyTarget(this, resultCode, result)
        dismiss()
    }

    companion object {

        /**
         * The key values use the BattlesForfeitDialog prefix, so receivers must read results
         * through these constants rather than the class name.
         */
        private const val ARG_BATTLE_ID = "BattlesForfeitDialog.ARG_BATTLE_ID"
        const val EXTRA_SKIP = "BattlesForfeitDialog.EXTRA_FORFEIT"
        const val EXTRA_END_STREAM = "BattlesForfeitDialog.EXTRA_END_STREAM"
        const val EXTRA_TOAST_MESSAGE = "BattlesForfeitDialog.EXTRA_TOAST_MESSAGE"

        @JvmStatic
        fun createInstance(battleId: String) = BattlesSkipDialog().apply {
            arguments = Bundles.singleton(ARG_BATTLE_ID, battleId)
        }

        /**
         * Matches the same simple-name tag that showIfNotExists passes to show.
         */
        @JvmStatic fun isAdded(fragmentManager: FragmentManager) =
                Fragments.hasFragment(fragmentManager, BattlesSkipDialog::class.java.simpleName)

        @JvmStatic
        fun showIfNotExists(fragmentManager: FragmentManager, battleId: String) {
            // Prevents a second copy from stacking when one is already added under that tag.
            if (!isAdded(fragmentManager)) {
                val fragment = createInstance(battleId)
                // Attaches the request code R.id.sns_request_skip_battle, with no target fragment
                // set.
                fragment.setTargetFragment(null, R.id.sns_request_skip_battle)
                fragment.show(
                        fragmentManager,
                        BattlesSkipDialog::class.java.simpleName
                )
            }
        }
    }
}
