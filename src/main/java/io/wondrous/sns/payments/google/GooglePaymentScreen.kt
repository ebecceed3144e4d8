/*
 * Describes the Google Play tab of the payment screen. Unlike the credit card, IAP and PayPal
 * screens, its fragment comes from an injected PurchasableMenuEconomyHelper rather than a payments
 * fragment class.
 */
package io.wondrous.sns.payments.google

import android.content.Context
import androidx.fragment.app.Fragment
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.di.Injector
import io.wondrous.sns.economy.PurchasableMenuEconomyHelper
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.payments.PaymentScreen
import javax.inject.Inject

class GooglePaymentScreen(val context: Context) : PaymentScreen {

    @Inject
    lateinit var purchasableMenuEconomyHelper: PurchasableMenuEconomyHelper

    /**
     * Injection runs at construction from the given context, so the helper is set before any
     * createFragment call.
     */
    init {
        Injector.get(context).inject(this)
    }

    override fun type() = PaymentType.GOOGLE
    override fun tabIconId() = R.drawable.sns_ic_recharge_google_tab
    override fun tabTextId() = R.string.sns_google_play
    override fun continueTextId() = R.string.sns_recharge_continue
    /**
     * Returns a plain Fragment rather than a PaymentFragment, passing UNKNOWN as the recharge menu
     * source.
     */
    override fun createFragment(): Fragment = purchasableMenuEconomyHelper.createGooglePlayRechargeFragment(RechargeMenuSource.UNKNOWN)

}
