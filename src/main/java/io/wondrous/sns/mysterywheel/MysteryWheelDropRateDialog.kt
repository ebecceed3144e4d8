/*
 * Shows a dialog listing the possible drops of one mystery gift and their rates. createInstance
 * stores the gift source and product ID in the fragment arguments. onAttach injects the factory
 * and builds the ViewModel. onViewCreated then wires the list and OK button, observes giftOptions
 * and hands the stored pair to the ViewModel. onAttach must run before onViewCreated, because
 * onViewCreated uses the lateinit viewModel. onResume widens the window to full width.
 */
package io.wondrous.sns.mysterywheel

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.fragment.SnsDialogFragment

import javax.inject.Inject

/**
 * A simple DialogFragment displaying a list of possible Mystery Gift drop rates.
 *
 * @see MysteryWheelDropRateAdapter
 * @see MysteryWheelDropRateViewModel
 */
class MysteryWheelDropRateDialog : SnsDialogFragment() {

    companion object {

        /**
         * createInstance writes under these keys and onViewCreated reads under them, so the two
         * must stay identical.
         */
        private const val ARG_MYSTERY_GIFT_SOURCE = "MysteryWheelDropRateDialog.ARG_MYSTERY_GIFT_SOURCE"
        private const val ARG_MYSTERY_GIFT_ID = "MysteryWheelDropRateDialog.ARG_MYSTERY_GIFT_ID"

        /**
         * Constructs a new instance of [MysteryWheelDropRateDialog] which shows
         * the list of possible gift drop rates for the mystery gift product
         * identified by [mysteryGiftId] from [source].
         *
         * @param source The [GiftSource] for a mystery gift product
         * @param mysteryGiftId The product ID for a mystery gift product
         * @return A new [MysteryWheelDropRateDialog] instance.
         */
        @JvmStatic
        fun createInstance(source: GiftSource, mysteryGiftId: String): MysteryWheelDropRateDialog {
            // Keeping the values in arguments means they are restored when the fragment is
            // recreated, so nothing needs separate saving.
            return MysteryWheelDropRateDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_MYSTERY_GIFT_SOURCE, source)
                    putString(ARG_MYSTERY_GIFT_ID, mysteryGiftId)
                }
            }
        }
    }

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    private lateinit var viewModel: MysteryWheelDropRateViewModel
    private val dropRateAdapter = MysteryWheelDropRateAdapter()
    private var recyclerView: RecyclerView? = null

    /**
     * The factory is injected first, because the lateinit factory is read when the ViewModel is
     * created below.
     */
    override fun onAttach(context: Context) {
        // Inject the fragment into the Dagger graph
        snsComponent().inject(this)
        super.onAttach(context)

        // Create the ViewModel
        viewModel = ViewModelProviders.of(this, factory).get(MysteryWheelDropRateViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature has to be requested before content is set, which is why it happens
        // here while the dialog is built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_mystery_wheel_drop_rate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById<RecyclerView>(R.id.sns_mystery_wheel_drop_rate_rv)
            .apply {
                adapter = dropRateAdapter
            }
            .also {
                view.findViewById<Button>(R.id.sns_mystery_wheel_drop_rate_ok_btn).setOnClickListener {
                    // This dismisses without throwing if the button is tapped after state has
                    // already been saved.
                    dismissAllowingStateLoss()
                }
            }

        // Tying the observer to viewLifecycleOwner detaches it when the view is destroyed, even if
        // the fragment remains.
        viewModel.giftOptions.observe(viewLifecycleOwner, Observer {
            dropRateAdapter.setItems(it)
        })

        // With no arguments, no product is pushed, giftOptions never emits and the list stays
        // empty. A missing source throws a cast exception, and a missing ID throws at the !!.
        arguments?.let {
            val source = it.getSerializable(ARG_MYSTERY_GIFT_SOURCE) as GiftSource
            val mysteryGiftId = it.getString(ARG_MYSTERY_GIFT_ID)!!
            // The ViewModel's switchMap drops any earlier request. It emits the options sorted by
            // ascending exchangePrice, or an empty list on error.
            viewModel.setMysteryGiftId(source, mysteryGiftId)
        }
    }

    override fun onResume() {
        super.onResume()
        // The window exists by onResume. Setting MATCH_PARENT width and a transparent background
        // removes the default dialog frame around the layout.
        dialog?.window?.let { window ->
            window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
