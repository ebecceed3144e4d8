/*
 * Shows a special-offer card for a purchasable Product. The layout is inflated once in init, and
 * setOffer fills the bonus amount, description and purchase-button text from a product. It also
 * keeps that product so the purchase click handler can read which offer was shown. In the layout
 * editor's preview mode it shows placeholder text instead.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.util.extensions.inflate

import java.text.NumberFormat

class SnsSpecialOfferView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val bonusAmountTextView: TextView
    private val bonusDescriptionTextView: TextView
    private val purchaseBtn: Button

    /**
     * Null until setOffer is first called; each call replaces it.
     */
    var specialOfferProduct: Product? = null

    init {
        inflate(R.layout.sns_special_offer, true)
        bonusAmountTextView = findViewById(R.id.sns_bonus_amount)
        bonusDescriptionTextView = findViewById(R.id.sns_bonus_description)
        purchaseBtn = findViewById(R.id.sns_bonus_purchase_btn)

        if (isInEditMode) {
            purchaseBtn.text = "Buy now for $4.99"
            bonusAmountTextView.text = "1,000 Credits"
            bonusDescriptionTextView.text = "Bonus description text"
        }
    }


    fun setOffer(paymentProduct: Product, appCurrencyName: String) {
        // Formats value with the default locale's digit grouping and then appends the currency
        // name; for example, value 1000 and "Credits" give "1,000 Credits" in an English locale.
        bonusAmountTextView.text = String.format(
                "%s $appCurrencyName",
                NumberFormat.getInstance().format(paymentProduct.value))
        bonusDescriptionTextView.text = paymentProduct.upsellText
        purchaseBtn.text = resources.getString(
                R.string.sns_buyer_bonus_purchase_button,
                paymentProduct.humanReadableCost)
        specialOfferProduct = paymentProduct
    }

    fun setOnPurchaseClickListener(listener: View.OnClickListener) {
        purchaseBtn.setOnClickListener(listener)
    }
}
