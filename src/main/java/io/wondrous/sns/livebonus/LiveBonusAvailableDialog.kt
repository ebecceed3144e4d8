/*
 * Dialog fragment announcing a live bonus: the minutes and credits passed through its arguments
 * fill a message with both amounts in bold and a title naming the currency. When it is created
 * with the progress flag, it starts non-dismissible and shows a spinner instead of the close
 * button; the injected view model's dialogClosable signal later swaps them back and allows
 * cancelling. Views are bound in onViewCreated before setupUi reads them, so setupUi and
 * makeDialogClosable must not run any earlier. Callers normally go through showIfNotExist, which
 * skips showing when a fragment with the class-name tag is already present.
 */
package io.wondrous.sns.livebonus

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.meetme.util.android.Fragments
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.core.R
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.fragment.SnsDialogDaggerFragment
import javax.inject.Inject

class LiveBonusAvailableDialog : SnsDialogDaggerFragment<LiveBonusAvailableDialog>() {

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    @ViewModel
    lateinit var viewModel: LiveBonusAvailableViewModel

    private lateinit var closeView: View
    private lateinit var progressBar: ProgressBar
    private lateinit var messageView: TextView
    private lateinit var titleView: TextView

    override fun createInjector(): SnsInjector<LiveBonusAvailableDialog> {
        return object : SnsInjector<LiveBonusAvailableDialog> {
            override fun inject(it: LiveBonusAvailableDialog) {
                snsComponent().inject(it)
            }
        }
    }

    /**
     * The platform title bar is removed so only the inflated layout's own title is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Sets the popup enter and exit animation and a transparent window background, so only the
        // layout's own drawing is visible.
        requireDialog().window?.attributes?.windowAnimations = R.style.Sns_LiveBonus_PopupAnimation
        requireDialog().window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_live_bonus_available_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeView = view.findViewById(R.id.sns_live_bonus_dialog_close)
        progressBar = view.findViewById(R.id.sns_live_bonus_dialog_progress_bar)
        messageView = view.findViewById(R.id.sns_live_bonus_dialog_message)
        titleView = view.findViewById(R.id.sns_live_bonus_dialog_title)

        setupUi()
        // The emitted value is ignored, and any emission unlocks the dialog. Without the progress
        // flag this only repeats the state the dialog already has.
        viewModel.dialogClosable.observe(viewLifecycleOwner, Observer { makeDialogClosable() })
    }

    private fun setupUi() {
        // While the progress bar is shown the dialog cannot be dismissed
        if (requireArguments().get(ARG_WITH_PROGRESS_BAR) == true) {
            // Both back-press cancelling and outside-touch cancelling are blocked, and the close
            // button stays invisible but keeps its space in the layout.
            requireDialog().setCancelable(false)
            requireDialog().setCanceledOnTouchOutside(false)
            closeView.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
        }

        // The currency name is a string resource id supplied by the economy manager, and it is
        // used in both the message and the title.
        val creditsNameText = getString(appSpecifics.economyManager.getCurrencyName())
        val minutesText = getString(R.string.sns_live_bonus_minutes, requireArguments().getInt(ARG_MINUTES))
        // For example, 50 credits with currency name X gives "50 X"; this exact text is later
        // searched for in the message to bold it.
        val creditsText = "${requireArguments().getInt(ARG_CREDITS)} $creditsNameText"
        val dialogText = getString(R.string.sns_live_bonus_dialog_text, minutesText, creditsText)

        // Both substituted pieces are passed on, so the minutes text and the credits text are each
        // emphasised inside the full sentence.
        messageView.text = dialogText.addBoldSpan(minutesText, creditsText)
        titleView.text = getString(R.string.sns_live_bonus_dialog_headline, creditsNameText)

        closeView.setOnClickListener { dismiss() }
    }

    /**
     * Reverses the lock applied in setupUi: it shows the close button, removes the spinner and
     * re-enables both kinds of cancelling.
     */
    private fun makeDialogClosable() {
        closeView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        requireDialog().setCancelable(true)
        requireDialog().setCanceledOnTouchOutside(true)
    }

    /**
     * Each given string is located with indexOf, so only its first occurrence in the receiver gets
     * a bold span; the span is exclusive at both ends and does not grow if text is inserted at its
     * edges.
     */
    private fun String.addBoldSpan(vararg spans: String): SpannableStringBuilder {
        return SpannableStringBuilder(this).apply {
            spans.forEach {
                val startIndex = indexOf(it)
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    startIndex + it.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Argument keys shared by createInstance, which writes them, and setupUi, which reads them
     * back.
     */
    companion object {

        private const val ARG_WITH_PROGRESS_BAR = "arg_live_bonus_with_progress_bar"
        private const val ARG_MINUTES = "arg_live_bonus_minutes"
        private const val ARG_CREDITS = "arg_live_bonus_credits"

        /**
         * Arguments are stored in a Bundle rather than in fields, so they survive the fragment
         * being recreated.
         */
        @JvmStatic
        fun createInstance(withProgress: Boolean, minutes: Int, credits: Int): LiveBonusAvailableDialog {
            return LiveBonusAvailableDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_WITH_PROGRESS_BAR, withProgress)
                    putInt(ARG_MINUTES, minutes)
                    putInt(ARG_CREDITS, credits)
                }
            }
        }

        @JvmStatic
        fun showIfNotExist(
            withProgressBar: Boolean,
            minutes: Int,
            credits: Int,
            fragmentManager: FragmentManager
        ) {
            // The simple class name serves as the tag both for this lookup and for show(), so the
            // two must stay the same.
            val hasFragment = Fragments.hasFragment(fragmentManager, LiveBonusAvailableDialog::class.java.simpleName)
            if (!hasFragment) {
                createInstance(withProgressBar, minutes, credits)
                    .show(fragmentManager, LiveBonusAvailableDialog::class.java.simpleName)
            }
        }
    }

}
