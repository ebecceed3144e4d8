package io.wondrous.sns.payments.prefs

import android.content.SharedPreferences
import io.wondrous.sns.preference.StringPreference
import javax.inject.Inject

/**
 * The name of the payment type tab last chosen on the recharge screen.
 */
class LastSelectedPaymentTypePreference @Inject constructor(preferences: SharedPreferences) :
    StringPreference(preferences, "payments_last_selected_payment_type")
