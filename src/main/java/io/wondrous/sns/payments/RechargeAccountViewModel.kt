/*
 * Holds payment-type tab state: tab order and default selection are read from the live config on
 * the IO scheduler and exposed as LiveData, while the chosen PaymentType is restored from saved
 * state or a stored name and written back by name when persistSelectedPaymentType is called.
 */
package io.wondrous.sns.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.payments.prefs.LastSelectedPaymentTypePreference
import javax.inject.Inject

class RechargeAccountViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val lastSelectedPaymentTypePreference: LastSelectedPaymentTypePreference,
    private val appSpecifics: SnsAppSpecifics
) : ViewModel() {

    val paymentTypeTabConfig: LiveData<PaymentTypeTabConfig>
    var selectedPaymentType: PaymentType? = null

    init {
        val observable = configRepository
            .liveConfig
            .subscribeOn(Schedulers.io())
            .map { PaymentTypeTabConfig(it.paymentTypesOrder, it.paymentTypeDefaultSelected) }
        paymentTypeTabConfig = observable.toLiveData()
    }

    fun restoreLastSelectedTab(restoredPaymentType: PaymentType?) {
        // A non-null restored value wins; otherwise the stored name is matched to an enum constant
        // by name, leaving null if nothing is stored or no constant matches.
        selectedPaymentType = restoredPaymentType
            ?: lastSelectedPaymentTypePreference.get()?.let { value ->
                PaymentType.values().find {
                    it.name == value
                }
            }
    }

    fun persistSelectedPaymentType() {
        selectedPaymentType?.let {
            lastSelectedPaymentTypePreference.set(it.name)
        }
    }
}
