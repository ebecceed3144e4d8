/*
 * Shows payment products in a RecyclerView list and keeps one of them marked as selected. The item
 * list lives in an AsyncListDiffer, which diffs each submitted list off the main thread and
 * dispatches the row changes to this adapter. Each row gets the shared selection callback when it
 * is created. On every bind a row is drawn as selected when its product equals selectedProduct.
 * setSelected moves that mark by refreshing only the old row and the new row.
 */
package io.wondrous.sns.payments.common

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import com.meetme.util.android.recyclerview.RecyclerAdapter
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.payments.ProductSelectedCallback
import io.wondrous.sns.util.extensions.inflate

class PaymentListAdapter(
    val callback: ProductSelectedCallback
) : RecyclerAdapter<PaymentProduct, PaymentViewHolder>() {

    private var selectedProduct: PaymentProduct? = null
    /**
     * Products are matched by id first and then compared by full equality, so a product with the
     * same id but changed fields is rebound in place.
     */
    private val differ: AsyncListDiffer<PaymentProduct> = AsyncListDiffer(this, PaymentProductDiffCallback())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        return PaymentViewHolder(
            parent.inflate(R.layout.sns_account_recharge_product_list_item, attach = false),
            callback
        )
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        // Reads from the differ's list, the same list getItemCount uses, so positions always
        // agree. Selection is by equality, not by id.
        differ.currentList[position].let {
            holder.bind(it, it == selectedProduct)
        }
    }

    /**
     * Example: the old product is at 2 and the new one at 5, so rows 2 and 5 are refreshed. If the
     * new product is not in the list, row 2 is still refreshed but the old selection is kept.
     */
    fun setSelected(selected: PaymentProduct) {
        // Find the item that was previous selected and fire it's change so it updates to unchecked
        selectedProduct?.let { previousProduct ->
            differ.currentList.indexOf(previousProduct).let { prevIndex ->
                if (prevIndex != -1) notifyItemChanged(prevIndex)
            }
        }
        differ.currentList.indexOf(selected).let { newIndex ->
            if (newIndex != -1) {
                // A product is only recorded as selected when it is present in the current list.
                selectedProduct = selected
                notifyItemChanged(newIndex)
            }
        }
    }

    override fun getItemCount() = differ.currentList.size

    fun submitList(list: List<PaymentProduct>) {
        differ.submitList(list)
    }

    class PaymentProductDiffCallback : DiffUtil.ItemCallback<PaymentProduct>() {

        override fun areItemsTheSame(oldItem: PaymentProduct, newItem: PaymentProduct): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: PaymentProduct, newItem: PaymentProduct): Boolean {
            return oldItem == newItem
        }

    }
}
