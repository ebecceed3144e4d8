/*
 * Shows a bottom-sheet dialog for a mystery gift: its image, a title and description picked by
 * gift category, a spin button with the cost and a currency icon, and a flexbox grid of the gift's
 * options sorted by exchange price. The injected view model holds all state. The dialog forwards
 * spin, info and checkbox actions to it and renders its LiveData back into the views. When the
 * view model reports success, the dialog returns RESULT_OK with a flag to its target fragment and
 * closes. On a gift error it shows a toast and closes.
 */
package io.wondrous.sns.mysterywheel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.Toaster
import com.squareup.phrase.Phrase

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment
import io.wondrous.sns.util.Truss

import javax.inject.Inject

class MysteryWheelDialog : SnsBottomSheetDialogFragment() {

    companion object {

        /**
         * Result-intent extra, always set to true, sent to the target fragment when the view model
         * reports success.
         */
        const val EXTRA_KEY_MYSTERY_GIFT_SENT = "SnsSpinWheelDialog.EXTRA_MYSTERY_GIFT_SENT"

        const val ARG_MYSTERY_GIFT_SOURCE = "SnsSpinWheelDialog.ARG_MYSTERY_GIFT_SOURCE"
        const val ARG_MYSTERY_GIFT_ID = "SnsSpinWheelDialog.ARG_MYSTERY_GIFT_ID"

        @JvmStatic
        fun createInstance(source: GiftSource, mysteryGiftId:String) = MysteryWheelDialog().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_MYSTERY_GIFT_SOURCE, source)
                putString(ARG_MYSTERY_GIFT_ID, mysteryGiftId)
            }
        }
    }

    /**
     * Only usable after injection in onAttach, so no code before that may touch it.
     */
    @Inject
    @ViewModel
    lateinit var viewModel: MysteryWheelViewModel
    @Inject
    lateinit var imageLoader: SnsImageLoader
    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    private lateinit var mysteryWheelAdapter: MysteryWheelAdapter

    private lateinit var imageView: ImageView
    private lateinit var doNotShowAgainView: CheckBox
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var spinButton: Button

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the fields are set before onCreate and later
        // callbacks read them.
        fragmentComponent().mysteryWheelSpinComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This observer uses the fragment's own lifecycle, not the view's, so it stays registered
        // if the view is recreated. On each emission the target gets RESULT_OK plus the sent flag
        // before the dialog is dismissed.
        viewModel.finishSuccess().observe(this, Observer {
            FragmentUtils.notifyTarget(this, Activity.RESULT_OK, Intent().putExtra(EXTRA_KEY_MYSTERY_GIFT_SENT, true))
            dismiss()
        })
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog and its sheet container exist. If either lookup returns null, the
        // sheet keeps its default state.
        dialog?.run {
            // force full expansion on dialog open
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheetView ->
                BottomSheetBehavior.from(sheetView).apply { state = BottomSheetBehavior.STATE_EXPANDED }
            }
        }
    }

    override fun getTheme() = R.style.Theme_Sns_BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.sns_spin_wheel_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Empty listeners and insert to prevent observer ping-pongs
        val doNotShowListener = CompoundButton.OnCheckedChangeListener { _, checked -> viewModel.doNotShowUpdated(checked) }

        // The listener is kept in a val so the doNotShowChecked observer below can detach it and
        // reattach the same instance.
        doNotShowAgainView = view.findViewById<CheckBox>(R.id.sns_mystery_wheel_do_not_show_again).apply {
            setOnCheckedChangeListener(doNotShowListener)
        }
        imageView = view.findViewById(R.id.sns_wheel_image)
        titleView = view.findViewById(R.id.sns_wheel_info_title)
        descriptionView = view.findViewById(R.id.sns_wheel_info_message)
        spinButton = view.findViewById<Button>(R.id.sns_wheel_spin_button).apply {
            setOnClickListener {
                viewModel.spinSelected()
            }
        }
        view.findViewById<ImageView>(R.id.sns_wheel_info).apply {
            setOnClickListener {
                viewModel.infoSelected()
            }
        }
        mysteryWheelAdapter = MysteryWheelAdapter(imageLoader)
        view.findViewById<RecyclerView>(R.id.sns_wheel_rv).apply {
            // Rows that wrap and are centred, so the option tiles flow into centred lines however
            // many there are.
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.CENTER
            }

            // Stops the list from handling nested scroll gestures on its own inside the sheet. The
            // call is skipped below API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                isNestedScrollingEnabled = false
            }
            adapter = mysteryWheelAdapter
        }

        viewModel.mysteryGift.observe(viewLifecycleOwner, Observer {
            // Null values are ignored, so the views keep whatever they last showed.
            it?.run(this::onMysteryGiftOptions)
        })

        // Any emission, including null, ends the dialog with the generic error toast.
        viewModel.giftError.observe(viewLifecycleOwner, Observer {
            Toaster.toast(requireContext(), R.string.errors_generic_default_try_again)
            dismiss()
        })

        viewModel.navigateToInfo.observe(viewLifecycleOwner, Observer {
            it?.run {
                // Opens the drop-rate dialog as a child fragment, using the source and id carried
                // by the emitted value.
                MysteryWheelDropRateDialog.createInstance(source, id).show(childFragmentManager, null)
            }
        })

        viewModel.doNotShowEnabled.observe(viewLifecycleOwner, Observer {
            doNotShowAgainView.visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.doNotShowChecked.observe(viewLifecycleOwner, Observer {
            // Setting isChecked with the listener attached would call doNotShowUpdated again,
            // which could re-emit this value and loop. The listener is detached for the update and
            // then restored.
            doNotShowAgainView.setOnCheckedChangeListener(null)
            doNotShowAgainView.isChecked = it
            doNotShowAgainView.setOnCheckedChangeListener(doNotShowListener)
        })
    }

    private fun onMysteryGiftOptions(mysteryGift: VideoGiftProduct) {
        var url: String? = mysteryGift.productImageUrl
        // The URL may be null and is passed to the loader as is.
        imageLoader.loadImage(url, imageView);

        val cost = mysteryGift.humanReadableCost
        val context = requireContext()
        // requireNotNull throws if the currency drawable can't be resolved. Explicit bounds are
        // needed because an ImageSpan draws its drawable at its bounds, and a drawable without
        // bounds has zero size.
        val drawable = requireNotNull(
            ContextCompat.getDrawable(context, appSpecifics.economyManager.currencyDrawable)
        ).apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        // The placeholder text "icon" carries the image span, so the drawable is drawn in its
        // place, aligned to the text baseline.
        val currencyIconSpanned = Truss()
            .pushSpan(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE))
            .append("icon")
            .popSpan()
            .build()

        // Categories are checked in order, so a gift tagged both "mystery-wheel" and "love-tester"
        // gets the wheel texts.
        when {
            // Mystery Wheel Information
            mysteryGift.hasCategory("mystery-wheel") -> {
                titleView.setText(R.string.sns_mystery_wheel_spin_title)
                descriptionView.setText(R.string.sns_mystery_wheel_spin_description)
                // Phrase fills the {image} and {cost} keys and throws if the template lacks
                // either, so each template used here must contain both.
                spinButton.text = Phrase
                        .from(spinButton, R.string.sns_mystery_wheel_spin)
                        .put("image", currencyIconSpanned)
                        .put("cost", cost)
                        .format()
            }
            // Love Tester Information
            mysteryGift.hasCategory("love-tester") -> {
                titleView.setText(R.string.sns_love_tester_info_title)
                descriptionView.setText(R.string.sns_love_tester_info_description)
                spinButton.text = Phrase
                        .from(spinButton, R.string.sns_love_tester_info_action)
                        .put("image", currencyIconSpanned)
                        .put("cost", cost)
                        .format()
            }
            // Default
            else -> {
                // An unknown category clears the title and description but still labels the button
                // with the love-tester action template.
                titleView.text = null
                descriptionView.text = null
                spinButton.text = Phrase
                        .from(spinButton, R.string.sns_love_tester_info_action)
                        .put("image", currencyIconSpanned)
                        .put("cost", cost)
                        .format()
            }
        }
        // Options are sorted by ascending exchangePrice before being handed to the adapter. If the
        // options or their list are null, the adapter keeps its previous items.
        mysteryGift.getGiftOptions()?.optionsAsList?.sortedBy { it.exchangePrice }?.run(mysteryWheelAdapter::setItems)
    }
}
