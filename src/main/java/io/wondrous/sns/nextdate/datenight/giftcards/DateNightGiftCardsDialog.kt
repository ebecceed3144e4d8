/*
 * A dialog fragment shows date-night gift cards in a two-column grid, above the current user's and
 * partner's photos and a message naming the partner. Those come from a DialogInfo stored in the
 * fragment arguments. An injected view model supplies cards and errors through LiveData. An error
 * swaps the grid for an error message and retry button, and retry asks the view model to refresh.
 * Picking a card or pressing cancel reports a result to the target fragment, then dismisses.
 */
package io.wondrous.sns.nextdate.datenight.giftcards

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.Views

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.nextdate.SnsDateNightGiftCard
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDialogDaggerFragment

import javax.inject.Inject

class DateNightGiftCardsDialog : SnsDialogDaggerFragment<DateNightGiftCardsDialog>() {

    /**
     * Parcelled by hand, so writeToParcel and createFromParcel must keep the same field order;
     * partnerName is read with !!, so a null in that slot throws while unparcelling.
     */
    data class DialogInfo(val partnerName: String, val partnerPhoto: String?, val currentUserPhoto: String?) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(partnerName)
            parcel.writeString(partnerPhoto)
            parcel.writeString(currentUserPhoto)
        }

        companion object CREATOR : Parcelable.Creator<DialogInfo> {
            override fun createFromParcel(parcel: Parcel) = DialogInfo(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<out DialogInfo?> = arrayOfNulls(size)
        }
    }

    companion object {
        const val TAG = "DateNightGiftCardsDialog"
        const val EXTRA_RESULT_CARD = "card"
        private const val ARGUMENT_KEY_DIALOG_INFO = "dialog_Info"

        private const val SPAN_COUNT = 2

        @JvmStatic
        fun show(fragmentManager: FragmentManager, dialogInfo: DialogInfo) {
            val dialog = newInstance(dialogInfo)
            dialog.setTargetFragment(dialog.targetFragment, R.id.sns_request_date_night_gift_cards_dialog)
            dialog.show(fragmentManager, TAG)
        }

        @JvmStatic
        fun newInstance(dialogInfo: DialogInfo): DateNightGiftCardsDialog = DateNightGiftCardsDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARGUMENT_KEY_DIALOG_INFO, dialogInfo)
            }
        }
    }

    @Inject
    lateinit var imageLoader: SnsImageLoader
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the factory is read only on first use in onViewCreated, after the lateinit
     * injection has filled it; touching it earlier would throw.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(DateNightGiftCardsViewModel::class.java) }

    /**
     * Rounded photos fall back to the empty round avatar when loading fails.
     */
    private val photoImageLoaderOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_empty_avatar_round)
            .build()

    private lateinit var cardsRecyclerView: RecyclerView
    private lateinit var adapter: DateNightGiftCardsAdapter
    private lateinit var currentUserPhoto: ImageView
    private lateinit var partnerUserPhoto: ImageView
    private lateinit var dialogMessage: TextView
    private lateinit var cancelBtn: View
    private lateinit var retryBtn: View
    private lateinit var errorMessage: View
    private lateinit var retryBtnBottomSpace: View

    override fun createInjector(): SnsInjector<DateNightGiftCardsDialog> = SnsInjector {
        snsComponent().nextDateComponent().inject(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless style, combined with the date-night theme returned by getTheme.
        setStyle(STYLE_NO_FRAME, theme)
    }

    override fun getTheme(): Int {
        return R.style.Sns_ModalDialogTheme_DateNight
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Touches outside don't close the dialog, so the target hears a result only through
            // cancel or a card pick.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_date_night_gift_cards_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardsRecyclerView = view.findViewById(R.id.sns_date_night_gift_cards)
        currentUserPhoto = view.findViewById(R.id.sns_date_night_current_user_photo)
        partnerUserPhoto = view.findViewById(R.id.sns_date_night_partner_user_photo)
        dialogMessage = view.findViewById(R.id.sns_date_night_gift_cards_dialog_message)
        cancelBtn = view.findViewById(R.id.sns_date_night_gift_card_dialog_cancel_btn)
        retryBtn = view.findViewById(R.id.sns_date_night_gift_cards_retry_button)
        errorMessage = view.findViewById(R.id.sns_date_night_gift_cards_error)
        retryBtnBottomSpace = view.findViewById(R.id.sns_date_night_retry_button_bottom_space)

        // With no arguments or no DialogInfo, the message and both photos keep their layout
        // defaults.
        arguments?.run {
            getParcelable<DialogInfo>(ARGUMENT_KEY_DIALOG_INFO)?.let {
                dialogMessage.text = getString(R.string.sns_date_night_gift_cards_dialog_message, it.partnerName)
                initPhoto(currentUserPhoto, it.currentUserPhoto)
                initPhoto(partnerUserPhoto, it.partnerPhoto)
            }
        }

        cancelBtn.setOnClickListener { dismissWithResult(DialogInterface.BUTTON_NEGATIVE) }
        retryBtn.setOnClickListener { viewModel.refreshCards() }
        initRecyclerView()

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // callbacks never reach views from an old inflation.
        viewModel.cards.observe(viewLifecycleOwner, Observer { showList(it) })
        viewModel.error.observe(viewLifecycleOwner, Observer { showError() })
    }

    private fun initPhoto(imageView: ImageView, userPhoto: String?) {
        // Null or empty URLs skip the loader and show the placeholder avatar directly.
        if (userPhoto.isNullOrEmpty()) {
            imageView.setImageResource(R.drawable.sns_empty_avatar_round)
        } else {
            imageLoader.loadImage(userPhoto, imageView, photoImageLoaderOptions)
        }
    }

    private fun initRecyclerView() {
        // Tapping a card in the adapter calls dismissWithCardResult, which ends the dialog.
        adapter = DateNightGiftCardsAdapter(imageLoader, ::dismissWithCardResult)
        cardsRecyclerView.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        cardsRecyclerView.adapter = adapter
    }

    /**
     * Sends RESULT_OK with the chosen card stored under EXTRA_RESULT_CARD.
     */
    private fun dismissWithCardResult(card: SnsDateNightGiftCard) = dismissWithResult(Activity.RESULT_OK, Intent().apply {
        putExtra(EXTRA_RESULT_CARD, card)
    })

    /**
     * The target is notified before dismiss, so it gets the result while the dialog is still
     * attached. Cancel passes BUTTON_NEGATIVE with a null intent.
     */
    private fun dismissWithResult(resultCode: Int, intent: Intent? = null) {
        FragmentUtils.notifyTarget(this, resultCode, intent)
        dismiss()
    }

    private fun showList(list: List<SnsDateNightGiftCard>) {
        adapter.submitList(list)
        // showList and showError toggle the same views in opposite ways. The latest emission from
        // either LiveData decides which state is visible.
        Views.setVisible(false, errorMessage, retryBtn, retryBtnBottomSpace)
        cardsRecyclerView.visibility = View.VISIBLE
    }

    private fun showError() {
        Views.setVisible(true, errorMessage, retryBtn, retryBtnBottomSpace)
        cardsRecyclerView.visibility = View.GONE
    }
}
