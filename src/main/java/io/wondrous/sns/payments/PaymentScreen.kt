/*
 * Describes one payment-type tab: its text, icon and continue-button resources, its PaymentType
 * and its fragment. A Factory maps a type to a screen or to null.
 */
package io.wondrous.sns.payments

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import io.wondrous.sns.data.model.payments.PaymentType

interface PaymentScreen {
    @IdRes
    fun tabTextId(): Int

    @DrawableRes
    fun tabIconId(): Int

    @IdRes
    fun continueTextId(): Int

    fun type(): PaymentType

    fun fragmentTag(): String {
        // The default tag is the implementing class's simple name.
        return javaClass.simpleName
    }

    fun createFragment(): Fragment

    interface Factory {
        fun create(type: PaymentType): PaymentScreen?
    }
}
