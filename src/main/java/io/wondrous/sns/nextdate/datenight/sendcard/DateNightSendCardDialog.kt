/*
 * Shows a modal for sending one date night gift card to an email address, sharing
 * DateNightDatesViewModel with its parent fragment. The card passed through newInstance fills the
 * title, formatted cost and image, and submitting a valid address stores it, shows a spinner and
 * opens a confirmation modal. The confirmation's result comes back through onActivityResult, where
 * a positive answer hands the stored address to the parent view model's sendGiftCard. Errors
 * published by that view model hide the spinner and, for email or duplicate failures, also show a
 * toast.
 */
package io.wondrous.sns.nextdate.datenight.sendcard

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputLayout
import com.meetme.util.android.Toaster

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.nextdate.SnsDateNightGiftCard
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDialogDaggerFragment
import io.wondrous.sns.fragment.modalDialog
import io.wondrous.sns.nextdate.datenight.DateNightDatesViewModel

import java.math.RoundingMode
import java.text.NumberFormat

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class DateNightSendCardDialog : SnsDialogDaggerFragment<DateNightSendCardDialog>() {

    /**
     * Resolved lazily so the injected viewModelFactory is set before first use;
     * requireParentFragment throws if this dialog was not added under a fragment, so it must be
     * shown with a fragment's child manager.
     */
    private val parentViewModel: DateNightDatesViewModel by lazy {
        ViewModelProviders.of(requireParentFragment(), viewModelFactory).get(DateNightDatesViewModel::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var imageLoader: SnsImageLoader

    private lateinit var innerViewsGroup: View
    private lateinit var loading: View

    /**
     * Holds the validated address between submit and the confirmation result, since
     * onActivityResult receives no email.
     */
    private var savedEmail: String? = null

    /**
     * Cuts off rather than rounds and drops trailing zeros: a cost of 25.0 formats as "25" and
     * 12.999 as "12.99", with grouping per the default locale.
     */
    private val numberFormatter = NumberFormat.getInstance().apply {
        roundingMode = RoundingMode.DOWN
        minimumFractionDigits = 0
        maximumFractionDigits = 2
    }


    override fun createInjector(): SnsInjector<DateNightSendCardDialog> = object : SnsInjector<DateNightSendCardDialog> {
        override fun inject(t: DateNightSendCardDialog) {
            snsComponent().nextDateComponent().inject(t)
        }
    }

    @StyleRes
    override fun getTheme() = R.style.Sns_ModalDialogTheme_DateNight

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, theme)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Outside taps don't dismiss; the close button is the exit that also calls
        // onCancelSession.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_date_night_send_card_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the dialog was built without newInstance, which is what supplies the card.
        val arguments = requireNotNull(arguments)

        innerViewsGroup = view.findViewById(R.id.sns_dn_send_card_inner_views_group)
        loading = view.findViewById(R.id.sns_dn_send_card_loading)

        val titleTv = view.findViewById<TextView>(R.id.sns_dn_send_card_dialog_title)
        val submitBtn = view.findViewById<Button>(R.id.sns_dn_send_card_submit_btn)
        val cardImageView = view.findViewById<ImageView>(R.id.sns_dn_card_iv)
        val closeBtn = view.findViewById<View>(R.id.sns_dn_send_card_close_btn)
        val emailTil = view.findViewById<TextInputLayout>(R.id.sns_dn_send_card_email_view)
        val emailEdit: EditText? = emailTil.editText

        // With no card in the arguments, the title and image keep their layout defaults.
        arguments.getParcelable<SnsDateNightGiftCard>(EXTRA_CARD_DATA)?.let { card ->
            titleTv.text = getString(
                    R.string.sns_date_night_gift_card_dialog_title,
                    numberFormatter.format(card.cardCost),
                    card.brandName)
            val imageUrl = card.cardImageUrl
            // Null or blank URLs skip loading; the placeholder doubles as the error image for
            // failed loads.
            if (!imageUrl.isNullOrBlank()) {
                val options = SnsImageLoader.Options.DEFAULT.buildUpon()
                        .placeholder(R.drawable.sns_date_night_card_placeholder)
                        .error(R.drawable.sns_date_night_card_placeholder)
                        .build()
                imageLoader.loadImage(imageUrl, cardImageView, options)
            }

        }

        // Any edit clears a shown error so it doesn't linger over corrected input.
        emailEdit?.doAfterTextChanged {
            emailTil.error = null
        }

        submitBtn.setOnClickListener {
            val email = emailEdit?.text?.trim().toString()
            if (isValidEmail(email)) {
                savedEmail = email
                showLoading()
                showConfirmationDialog(email)
            } else {
                // Cleared so a stale address from an earlier submit can't be sent by a later
                // confirmation.
                savedEmail = null
                emailTil.error = getString(R.string.sns_date_night_send_gift_email_address_error)
            }
        }

        closeBtn.setOnClickListener {
            parentViewModel.onCancelSession()
            dismiss()
        }

        // Each error event acts only when getContentIfNotHandled yields content; the email error
        // marks the field and restores the form through showErrorMessage.
        parentViewModel.emailValidationErrorResponse.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let {
                emailTil.error = getString(R.string.sns_date_night_send_gift_email_address_error)
                showErrorMessage(R.string.sns_date_night_send_gift_card_email_validation_error)
            }
        })

        parentViewModel.duplicateCardErrorException.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let {
                showErrorMessage(R.string.sns_date_night_send_gift_card_duplicate_error)
            }
        })

        // Other failures only restore the form, without a message.
        parentViewModel.generalError.observe(viewLifecycleOwner, Observer<Throwable> {
            hideLoading()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Matches the request code passed in showConfirmationDialog; RESULT_OK sends using the
            // saved address and BUTTON_NEGATIVE brings the form back.
            R.id.sns_request_date_night_send_card_confirmation_dialog -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        savedEmail?.let {
                            parentViewModel.sendGiftCard(it)
                        }
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        hideLoading()
                    }
                }
            }
        }
    }

    private fun showConfirmationDialog(email: String) {
        modalDialog(requireContext()) {
            themeStyle = R.style.Sns_ModalDialogTheme_DateNight
            title = getString(R.string.sns_date_night_send_gift_card_confirm_title)
            message = getString(R.string.sns_date_night_send_gift_card_confirm_message, email)
            positiveBtn = getString(R.string.sns_date_night_send_gift_card_confirm_pos_btn)
            negativeBtn = getString(R.string.sns_cancel)
        }.show(childFragmentManager, TAG, R.id.sns_request_date_night_send_card_confirmation_dialog)
    }

    /**
     * Blank input is rejected before the platform email pattern, which must match the whole
     * string.
     */
    private fun isValidEmail(email: CharSequence) = !email.isBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    private fun showLoading() {
        // Invisible rather than gone keeps the inputs' space in the layout while the spinner
        // shows.
        innerViewsGroup.isInvisible = true
        loading.isVisible = true
    }

    private fun hideLoading() {
        innerViewsGroup.isInvisible = false
        loading.isVisible = false
    }

    private fun showErrorMessage(@StringRes resId: Int) {
        // Restores the form before the toast so the user can retry.
        hideLoading()
        Toaster.toast(requireContext(), resId)
    }

    companion object {
        const val TAG = "DateNightSendCardDialog"

        private const val EXTRA_CARD_DATA = "card_data"

        /**
         * JvmStatic lets Java callers use newInstance and show without going through Companion.
         */
        @JvmStatic
        fun newInstance(card: SnsDateNightGiftCard) =
                DateNightSendCardDialog().apply {
                    // The card travels in the arguments bundle so it is available again in
                    // onViewCreated after the fragment is recreated.
                    arguments = newArguments(card)
                }

        private fun newArguments(card: SnsDateNightGiftCard) = Bundle().apply {
            putParcelable(EXTRA_CARD_DATA, card)
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, card: SnsDateNightGiftCard) {
            newInstance(card).apply {
                setTargetFragment(targetFragment, R.id.sns_request_date_night_send_card_dialog)
            }
                    .show(fragmentManager, TAG)
        }
    }
}
