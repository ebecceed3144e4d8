/*
 * Base fragment that shows a paged product list with loading and empty states, all driven by
 * LiveData from an injected PaymentsViewModel. A row tap goes through the adapter callback to the
 * view model, and each selectedProduct emission marks the row and is forwarded to a parent
 * fragment that implements ProductSelectedCallback. The selected product id is restored from the
 * Bundle in onViewCreated, persisted in onStop and saved again in onSaveInstanceState.
 */
package io.wondrous.sns.payments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.Bundles
import com.meetme.util.android.ui.EmptyView
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.payments.PaymentsViewModel
import io.wondrous.sns.payments.ProductSelectedCallback
import javax.inject.Inject

abstract class PaymentFragment : SnsFragment() {

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the selected product id and
         * onViewCreated reads it back.
         */
        const val STATE_SELECTED_PRODUCT_ID = "state_selected_product_id"
    }

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    @ViewModel
    protected lateinit var viewModel: PaymentsViewModel

    private lateinit var paymentListAdapter: PaymentListAdapter
    private lateinit var emptyView: EmptyView
    private lateinit var recyclerView: RecyclerView
    private lateinit var loading: ProgressBar

    /**
     * Handed to the adapter: a tapped row only updates the view model, and the UI reacts later
     * when selectedProduct emits.
     */
    private val productSelectedCallback = object : ProductSelectedCallback {
        override fun onProductSelected(product: PaymentProduct) {
            viewModel.setSelectedProduct(product)
        }
    }

    private var parentProductSelectedCallback: ProductSelectedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parent is checked on each creation; if it does not implement
        // ProductSelectedCallback, selections are not forwarded.
        onAttachToParentFragment(parentFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_account_recharge_product_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the observers attach, so the view model already has the id to reselect; with
        // no saved state the id is null.
        val savedProductId = Bundles.getString(savedInstanceState, STATE_SELECTED_PRODUCT_ID)
        viewModel.restoreSelectedProductId(savedProductId)

        paymentListAdapter = PaymentListAdapter(productSelectedCallback)

        recyclerView = view.findViewById<RecyclerView>(R.id.sns_recharge_product_list).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = paymentListAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        emptyView = view.findViewById<EmptyView>(R.id.sns_recharge_empty).apply {
            setImageVisibility(View.GONE)
        }

        loading = view.findViewById(R.id.sns_recharge_loading)

        // All four observers are bound to viewLifecycleOwner and drop null emissions, so they end
        // with the view and are registered again on each onViewCreated.
        viewModel.isEmpty.observeSafe { showResultsAreEmpty(it) }
        viewModel.productList.observeSafe { setProducts(it) }
        viewModel.isLoading.observeSafe { showLoading(it) }
        viewModel.selectedProduct.observeSafe { setSelectedProduct(it) }
    }

    private fun onAttachToParentFragment(fragment: Fragment?) {
        parentProductSelectedCallback = if (fragment is ProductSelectedCallback) fragment else null
    }

    private fun setProducts(productList: PagedList<PaymentProduct>) {
        paymentListAdapter.submitList(productList)
    }

    private fun setSelectedProduct(paymentProduct: PaymentProduct) {
        // Highlights the row first, then notifies the parent, if any, with the same product.
        paymentListAdapter.setSelected(paymentProduct)
        parentProductSelectedCallback?.onProductSelected(paymentProduct)
    }

    private fun showResultsAreEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            loading.visibility = View.VISIBLE
        } else {
            loading.visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        // Asks the view model to persist the selection each time the fragment stops.
        viewModel.persistSelectedProductId()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A restored id still held by the view model takes priority; only when it is null is the
        // current selection's id saved, and a product with a null id saves nothing.
        viewModel.restoredProductId?.let {
            outState.putSerializable(STATE_SELECTED_PRODUCT_ID, it)
        } ?: viewModel.selectedProduct.value?.takeIf {
            it.id != null
        }?.let {
            outState.putSerializable(STATE_SELECTED_PRODUCT_ID, it.id)
        }
        super.onSaveInstanceState(outState)
    }

    fun getPaymentComponent(): SnsPayment.Component = fragmentComponent().paymentComponent()

    private inline fun <T: Any> LiveData<T>.observe(crossinline observer: (T) -> Unit) {
        // Unlike observeSafe, passes every emitted value, null included, straight to the observer.
        return observe(viewLifecycleOwner, Observer<T> { observer.invoke(it) })
    }

    // Skips null values emitted by the LiveData.
    private inline fun <T: Any> LiveData<T>.observeSafe(crossinline observer: (T) -> Unit) {
        return observe(viewLifecycleOwner, Observer<T> {
            if (it != null) {
                observer.invoke(it)
            }
        })
    }
}
