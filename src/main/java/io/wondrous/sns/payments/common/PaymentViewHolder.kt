/*
 * Draws one payment product row: the value, the cost with its currency symbol, an optional
 * discount line, an optional upsell line and a radio button. The click listener is set once and
 * reports whichever product was bound last. Because item is lateinit, bind must run before the row
 * can be clicked.
 */
package io.wondrous.sns.payments.common

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.payments.ProductSelectedCallback
import java.text.NumberFormat
import java.util.Locale

class PaymentViewHolder(itemView: View, productSelectedCallback: ProductSelectedCallback) : RecyclerView.ViewHolder(itemView) {

    /**
     * Uses the device locale, so in an English locale 1500 is formatted as "1,500".
     */
    private val format = NumberFormat.getNumberInstance(Locale.getDefault())

    // Fields updated per item
    private lateinit var item: PaymentProduct

    // Views
    private val radioButton: AppCompatRadioButton = itemView.findViewById(R.id.sns_recharge_product_btn)
    private val valueTextView: TextView = itemView.findViewById(R.id.sns_value_textview)
    private val costTextView: TextView = itemView.findViewById(R.id.sns_cost_textview)
    private val upsellTextView: TextView = itemView.findViewById(R.id.sns_upsell_textview)
    private val discountTextView: TextView = itemView.findViewById(R.id.sns_discount_textview)

    init {
        // Setup view
        itemView.setOnClickListener {
            // Reads item when the click happens, so a recycled holder reports the product it
            // currently shows.
            productSelectedCallback.onProductSelected(item)
        }
    }

    fun bind(product: PaymentProduct, isSelected: Boolean) {
        item = product
        // Update all field to the current product
        valueTextView.text = itemView.resources.getString(
            R.string.sns_recharge_account_value,
            format.format(product.value)
        )
        // The string resource gets the currency symbol first and the formatted cost second. The
        // symbol may be null because currency is nullable.
        costTextView.text = itemView.resources.getString(
            R.string.sns_recharge_account_cost,
            product.currency?.symbol,
            format.format(product.realWorldCost)
        )
        // Both the row state and the radio button follow isSelected from the adapter. The radio
        // button is not wired to a listener here.
        itemView.isSelected = isSelected
        radioButton.isChecked = isSelected
        discountTextView.setTextGoneIfEmpty(product.discountText)
        upsellTextView.setTextGoneIfEmpty(product.upsellText)
    }

    /**
     * Sets visibility on every call because holders are reused. Example: null or "" gives GONE,
     * while "20% off" gives VISIBLE.
     */
    private fun TextView.setTextGoneIfEmpty(text: String?) {
        this.text = text
        this.visibility = when (text.isNullOrEmpty()) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }

}
