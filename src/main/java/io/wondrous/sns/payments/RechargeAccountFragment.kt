/*
 * Hosts a tabbed recharge screen where each tab is a payment type. Tabs are built from a
 * PaymentScreen per configured type, each shows a child fragment, and the balance line shows the
 * formatted currency balance. The view model's tab config drives addTabs, which tags each tab with
 * its PaymentScreen, attaches the selection listener and picks a starting tab. The listener swaps
 * in that screen's child fragment and records it in childFragments, which the continue button
 * reads to start a purchase. The selected payment type is copied to the view model on pause, saved
 * in instance state and persisted on stop; onViewCreated restores it before the tab config is
 * observed.
 */
package io.wondrous.sns.payments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.meetme.util.android.Bundles

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.economy.EconomyViewModel
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.fragments.tabs.OnTabSelectedListenerStub

import javax.inject.Inject

class RechargeAccountFragment : SnsFragment(), ProductSelectedCallback {

    companion object {
        const val EXTRA_RECHARGE_SOURCE = "RechargeMenuSource"
        const val STATE_CURRENT_TAB = "stateCurrentTab"
        const val STATE_SELECTED_PRODUCT = "stateSelectedProduct"

        /**
         * The args must hold a RechargeMenuSource under EXTRA_RECHARGE_SOURCE, because
         * onViewCreated casts it without a null check.
         */
        fun newInstance(args: Bundle): RechargeAccountFragment {
            return RechargeAccountFragment().apply {
                arguments = args
            }
        }
    }

    @ViewModel
    @Inject
    lateinit var rechargeAccountViewModel: RechargeAccountViewModel

    @ViewModel
    @Inject
    lateinit var economyViewModel: EconomyViewModel

    @Inject
    lateinit var paymentScreenFactory: PaymentScreen.Factory

    @Inject
    lateinit var economyManager: SnsEconomyManager

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    private lateinit var toolbar: Toolbar

    private lateinit var credits: TextView

    private lateinit var tabLayout: TabLayout

    private lateinit var continueButton: Button

    private lateinit var menuSource: RechargeMenuSource

    private lateinit var selectedProductId: String

    /**
     * This is false only while addTabs selects the starting tab from code, and true at all other
     * times.
     */
    private var onTabSelectedByUser: Boolean = true

    private val tabSelectedListener = object : OnTabSelectedListenerStub() {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val paymentScreen = tab.tag as PaymentScreen
            // A continue text id of -1 means the screen has no continue action, so the button is
            // hidden instead of labelled.
            if (paymentScreen.continueTextId() == -1) {
                continueButton.visibility = View.GONE
            } else {
                // The continue string is a format string whose argument is the tab's own label, so
                // the button names the selected payment type.
                continueButton.text = getString(
                    paymentScreen.continueTextId(),
                    getString(paymentScreen.tabTextId())
                )
                continueButton.visibility = View.VISIBLE
            }

            // An existing child found by tag, such as one restored by the child fragment manager,
            // is reused rather than duplicated. Both reused and newly created screens are recorded
            // in childFragments.
            val fragmentScreen =
                (childFragmentManager.findFragmentByTag(paymentScreen.fragmentTag())
                    ?: paymentScreen.createFragment()).also {
                        childFragments[paymentScreen.type()] = it
                    }

            // Replacing with the screen's tag lets findFragmentByTag above find this child again
            // on a later selection; each swap is also pushed onto the child back stack.
            childFragmentManager
                .beginTransaction()
                .replace(R.id.sns_recharge_fragment_container, fragmentScreen, paymentScreen.fragmentTag())
                .addToBackStack(null)
                .commit()
        }

        // Selecting a tab that is already selected only fires a reselect, so this makes it swap
        // the child and relabel the button the same way. For example, when the starting type is
        // the first tab, TabLayout has already auto-selected it in addTab, and the select() in
        // addTabs lands here.
        override fun onTabReselected(tab: TabLayout.Tab) {
            onTabSelected(tab)
        }
    }

    /**
     * Keyed by payment type, so each type holds only the child most recently shown for it.
     */
    private var childFragments = mutableMapOf<PaymentType, Fragment>()

    override fun onAttach(context: Context) {
        // Fields are injected before super.onAttach, so the view models and factory are set before
        // any later callback uses them.
        fragmentComponent().rechargeComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_recharge_tabbed_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuSource = arguments?.getSerializable(EXTRA_RECHARGE_SOURCE) as RechargeMenuSource
        // Without saved state the product id starts as an empty string.
        selectedProductId = savedInstanceState?.getString(STATE_SELECTED_PRODUCT) ?: ""
        tabLayout = view.findViewById(R.id.sns_tabbed_recharge_tab_layout)
        continueButton = view.findViewById(R.id.sns_recharge_continue)
        continueButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The position is -1 when no tab is selected, for example before the tab config
                // has arrived, and then the click does nothing.
                if (tabLayout.selectedTabPosition > -1) {
                    val paymentType = (tabLayout.getTabAt(tabLayout.selectedTabPosition)?.tag as PaymentScreen).type()
                    val childFragment = childFragments[paymentType]
                    // Only a child that implements PurchaseFlow can start a purchase; any other
                    // child only logs, and only when debugging is on.
                    if (childFragment is PurchaseFlow) {
                        childFragment.onStartPurchaseFlow()
                    } else if (appSpecifics.isDebugging()) {
                        Log.i(this@RechargeAccountFragment::class.java.simpleName, "setOnClickListener: something else is selected")
                    }
                }
            }
        })
        toolbar = view.findViewById(R.id.sns_tabbed_recharge_toolbar)
        toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.sns_ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The back arrow finishes the host activity instead of popping the child
                // transactions added on each tab switch.
                requireActivity().finish()
            }
        })
        credits = view.findViewById(R.id.sns_tabbed_recharge_currency_count)
        // The saved payment type goes back into the view model first, so addTabs prefers it over
        // the config default.
        rechargeAccountViewModel.restoreLastSelectedTab(Bundles.getSerializable(savedInstanceState, STATE_CURRENT_TAB))

        // Each emission of the config clears and rebuilds every tab.
        rechargeAccountViewModel.paymentTypeTabConfig.observe(viewLifecycleOwner) {
            addTabs(it)
        }

        economyViewModel.formattedCurrencyBalance.observe(viewLifecycleOwner) {
            // A null balance leaves the previous text and icon in place.
            if (it != null) {
                credits.text = it
                credits.setCompoundDrawablesWithIntrinsicBounds(
                    economyManager.currencyDrawable,
                    0,
                    0,
                    0
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (tabLayout.selectedTabPosition > -1) {
            // Recording the tab here makes it available to onSaveInstanceState and onStop, which
            // read it from the view model.
            rechargeAccountViewModel.selectedPaymentType = (tabLayout.getTabAt(tabLayout.selectedTabPosition)?.tag as PaymentScreen).type()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This is null if no tab was ever recorded.
        outState.putSerializable(STATE_CURRENT_TAB, rechargeAccountViewModel.selectedPaymentType)
        outState.putString(STATE_SELECTED_PRODUCT, selectedProductId)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        rechargeAccountViewModel.persistSelectedPaymentType()
        super.onStop()
    }

    private fun addTabs(paymentTypeTabConfig: PaymentTypeTabConfig) {
        tabLayout.removeAllTabs()
        paymentTypeTabConfig.paymentTypesOrder.forEach {
            // A type for which the factory returns null gets no tab.
            paymentScreenFactory.create(it)?.let {
                tabLayout.addTab(
                    tabLayout.newTab()
                        .setText(it.tabTextId())
                        .setIcon(it.tabIconId())
                        .setTag(it)
                )
            }
        }
        // The listener is attached only after the tabs exist, so the first tab's automatic
        // selection during addTab does not swap in a child.
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        // The remembered type wins over the config's default. If both are null, the first tab is
        // selected.
        val initiallySelectedType = rechargeAccountViewModel.selectedPaymentType
            ?: paymentTypeTabConfig.paymentTypeDefaultSelected
        var lastSelectionPresent = false
        onTabSelectedByUser = false
        initiallySelectedType?.let {
            // Every tab is checked, so if two tabs share a type, the last one stays selected.
            for (index in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(index)
                val paymentScreen = tab?.tag as PaymentScreen
                if (paymentScreen.type() == it) {
                    tab?.select()
                    lastSelectionPresent = true
                }
            }
            // This falls back to the first tab when the remembered type has no tab, for example
            // when the factory skipped it.
            if (!lastSelectionPresent) {
                tabLayout.getTabAt(0)?.select()
            }
        } ?: tabLayout.getTabAt(0)?.select()
        onTabSelectedByUser = true

        // hide the tab bar if only one payment type is configured
        if (paymentTypeTabConfig.paymentTypesOrder.size == 1) {
            tabLayout.visibility = View.GONE
        }
    }

    override fun onProductSelected(product: PaymentProduct) {
        // The id is kept in onSaveInstanceState and comes back in onViewCreated.
        selectedProductId = product.id
    }
}
