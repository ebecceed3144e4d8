/*
 * Modal dialog whose title, subtitle, message, outside hint, button texts, cancelability and
 * optional theme all travel in the arguments bundle built by newInstance. onCreate picks the style
 * and onViewCreated binds the texts and button listeners. Each button stores a result code and
 * dismisses the dialog. onDismiss then reports that code to the target fragment through
 * FragmentUtils.notifyTarget. Showing uses a transaction committed with state loss allowed, so it
 * can run after state is saved.
 */
package io.wondrous.sns.fragment

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.FragmentUtils
import io.wondrous.sns.core.R
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty

class SnsModalDialogFragment : SnsDialogFragment() {

    companion object {
        private const val ARG_THEME = "ARG_THEME"
        private const val ARG_CANCELABLE = "ARG_CANCELABLE"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_MESSAGE = "ARG_MESSAGE"
        private const val ARG_SUB_TITLE = "ARG_SUB_TITLE"
        private const val ARG_POSITIVE_TEXT = "ARG_POSITIVE_TEXT"
        private const val ARG_NEGATIVE_TEXT = "ARG_NEGATIVE_TEXT"
        private const val ARG_OUTSIDE_HINT = "ARG_OUTSIDE_HINT"

        /**
         * Null texts are stored as null. The theme key is written only when themeStyle is given,
         * which lets onCreate detect when it is absent.
         */
        @JvmStatic
        internal fun newInstance(
            title: CharSequence?,
            subTitle: CharSequence?,
            message: CharSequence?,
            positiveText: CharSequence?,
            negativeText: CharSequence?,
            outsideHint: CharSequence?,
            isCancelable: Boolean = true,
            themeStyle: Int? = null
        ): SnsModalDialogFragment = SnsModalDialogFragment()
            .apply {
                val bundle = Bundle().apply {
                    putCharSequence(ARG_TITLE, title)
                    putCharSequence(ARG_SUB_TITLE, subTitle)
                    putCharSequence(ARG_MESSAGE, message)
                    putCharSequence(ARG_POSITIVE_TEXT, positiveText)
                    putCharSequence(ARG_NEGATIVE_TEXT, negativeText)
                    putCharSequence(ARG_OUTSIDE_HINT, outsideHint)
                    putBoolean(ARG_CANCELABLE, isCancelable)
                    themeStyle?.let { putInt(ARG_THEME, themeStyle) }
                }
                arguments = bundle
            }
    }

    /**
     * Stays RESULT_CANCELED unless a button changes it, so a dismissal by back press or cancel
     * reports canceled.
     */
    private var resultCode = Activity.RESULT_CANCELED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key, and takeIf rejects values of 0 or below. With no
        // theme argument, 0 becomes null and Sns_ModalDialogTheme is used.
        val themeStyle = arguments?.getInt(ARG_THEME)?.takeIf { it > 0 } ?: R.style.Sns_ModalDialogTheme
        setStyle(STYLE_NO_FRAME, themeStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_modal_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title: TextView = view.findViewById(R.id.sns_modal_dialog_title)
        val subTitle: TextView = view.findViewById(R.id.sns_modal_dialog_sub_title)
        val message: TextView = view.findViewById(R.id.sns_modal_dialog_message)
        val outsideHint: TextView = view.findViewById(R.id.sns_modal_dialog_outside_hint)
        val positiveBtn: Button = view.findViewById(R.id.sns_modal_dialog_positive_btn)
        val negativeBtn: Button = view.findViewById(R.id.sns_modal_dialog_negative_btn)
        val extras = arguments
        // Without arguments, the buttons get no listeners and the views keep their layout texts.
        if (extras != null) {
            // Defaults to cancelable when the flag is absent, matching newInstance's default.
            isCancelable = extras.getBoolean(ARG_CANCELABLE, true)
            // Read with getCharSequence, matching the CharSequence values stored by newInstance.
            title.setTextOrHideIfEmpty(extras.getCharSequence(ARG_TITLE))
            subTitle.setTextOrHideIfEmpty(extras.getCharSequence(ARG_SUB_TITLE))
            message.setTextOrHideIfEmpty(extras.getCharSequence(ARG_MESSAGE))
            outsideHint.setTextOrHideIfEmpty(extras.getCharSequence(ARG_OUTSIDE_HINT))
            positiveBtn.setOnClickListener { onPositiveButtonPressed() }
            positiveBtn.setTextOrHideIfEmpty(extras.getCharSequence(ARG_POSITIVE_TEXT))
            negativeBtn.setOnClickListener { onNegativeButtonPressed() }
            negativeBtn.setTextOrHideIfEmpty(extras.getCharSequence(ARG_NEGATIVE_TEXT))
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // commitAllowingStateLoss avoids the exception a normal commit throws after state is
            // saved. Any IllegalStateException that still occurs is swallowed, so the dialog may
            // not appear.
            manager.beginTransaction()
                    .apply {
                        add(this@SnsModalDialogFragment, tag)
                    }.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // ignored
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super, and the intent is null. The target receives whatever resultCode the
        // buttons left, or RESULT_CANCELED.
        FragmentUtils.notifyTarget(this, resultCode, null)
        super.onDismiss(dialog)
    }

    fun show(fragmentManager: FragmentManager, tag: String, requestCode: Int) {
        // The request code is set before showing so it is in place when onDismiss notifies the
        // target.
        setRequestCode(requestCode)
        show(fragmentManager, tag)
    }

    private fun setRequestCode(requestCode: Int) {
        // Keeps the current target fragment and changes only the request code.
        setTargetFragment(targetFragment, requestCode)
    }

    private fun onPositiveButtonPressed() {
        // Set before dismissing because onDismiss reads resultCode.
        resultCode = Activity.RESULT_OK
        dismissAllowingStateLoss()
    }

    private fun onNegativeButtonPressed() {
        // result code reported for the negative button
        resultCode = -2
        dismissAllowingStateLoss()
    }

}
