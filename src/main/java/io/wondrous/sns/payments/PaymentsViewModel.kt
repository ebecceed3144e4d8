/*
 * Loads payment products as paged lists from whichever data-source factory was last set, and
 * tracks the selected product. Nothing is loaded until setDataFactory runs, and each new factory
 * rebuilds the list through switchMap. Each delivered list picks a selection: a pending restored
 * id, else a default-marked product, else the first item. isLoading goes true when a factory is
 * set or the data source is invalidated, and false when a list arrives.
 */
package io.wondrous.sns.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.paging.ErrorDataSource
import io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference
import javax.inject.Inject

class PaymentsViewModel @Inject constructor(
    private val lastSelectedProductIdPreference: LastSelectedProductIdPreference
) : ViewModel() {

    /**
     * This is the pending id to match in the next list. It is cleared only once a product with
     * that id arrives, so an unmatched id stays pending.
     */
    var restoredProductId: String? = null

    /**
     * Pages hold 20 items with placeholders, and the initial load also asks for 20.
     */
    private val pageConfig: PagedList.Config = PagedList.Config.Builder()
        .setPageSize(20)
        .setEnablePlaceholders(true)
        .setInitialLoadSizeHint(20)
        .build()

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val dataSourceFactory = MutableLiveData<ErrorDataSource.Factory<String, PaymentProduct>>()
    val productList: LiveData<PagedList<PaymentProduct>> =
        Transformations.switchMap(dataSourceFactory) { buildPagedList(it) }

    val isEmpty: LiveData<Boolean> = Transformations.map(productList) { it.isEmpty() }

    private val _selectedProduct = MediatorLiveData<PaymentProduct>()
    val selectedProduct: LiveData<PaymentProduct> = _selectedProduct

    init {
        _selectedProduct.addSource(productList) {
            if (restoredProductId != null) {
                for (product in productList.value.orEmpty()) {
                    if (product.id == restoredProductId) {
                        _selectedProduct.value = product
                        restoredProductId = null
                    }
                }
            } else {
                // Every default-marked product is assigned in turn, so if items 2 and 4 are both
                // default, item 4 ends up selected.
                for (product in productList.value.orEmpty()) {
                    if (product.isDefaultSelected) {
                        _selectedProduct.value = product
                    }
                }
            }
            // The first-item fallback applies only when nothing was ever selected. A selection
            // from an earlier list therefore survives a refresh.
            if (_selectedProduct.value == null && !productList.value.isNullOrEmpty()) {
                _selectedProduct.value = productList.value?.get(0)
            }
        }
    }

    fun refresh() {
        // Invalidating the current data source makes LivePagedListBuilder produce a new list from
        // the same factory. That fires the callback that sets isLoading.
        productList.value?.dataSource?.invalidate()
    }

    /**
     * Loading starts from key "0".
     */
    private fun buildPagedList(factory: ErrorDataSource.Factory<String, PaymentProduct>): LiveData<PagedList<PaymentProduct>> {
        val livePagedList = LivePagedListBuilder<String, PaymentProduct>(factory, pageConfig)
            .setInitialLoadKey("0")
            .build()
        // The invalidation callback is registered on each new list's data source, so the next
        // refresh sets isLoading true again.
        return Transformations.map(livePagedList) { pagedList ->
            pagedList.dataSource.addInvalidatedCallback { _isLoading.value = true }
            _isLoading.value = false
            pagedList
        }
    }

    fun setDataFactory(factory: ErrorDataSource.Factory<String, PaymentProduct>) {
        _isLoading.value = true
        dataSourceFactory.value = factory
    }

    fun setSelectedProduct(product: PaymentProduct) {
        _selectedProduct.value = product
    }

    fun restoreSelectedProductId(restoredProductId: String?) {
        // An explicit id wins. A null id falls back to the stored preference.
        this.restoredProductId = restoredProductId ?: lastSelectedProductIdPreference.get()
    }

    fun persistSelectedProductId() {
        // The current selection is saved first. Otherwise a still-pending restored id is written
        // back so it is kept.
        if (selectedProduct.value?.id != null) {
            lastSelectedProductIdPreference.set(selectedProduct.value?.id)
        } else if (restoredProductId != null) {
            lastSelectedProductIdPreference.set(restoredProductId)
        }
    }
}
