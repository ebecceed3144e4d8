package io.wondrous.sns.payments.prefs

import android.content.SharedPreferences
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.preference.StringPreference

/**
 * The product last chosen on the screen of one payment type; each type keeps its own.
 */
class LastSelectedProductIdPreference(preferences: SharedPreferences, paymentType: PaymentType) :
    StringPreference(preferences, "payments_last_selected_product_id_${paymentType.name}")
