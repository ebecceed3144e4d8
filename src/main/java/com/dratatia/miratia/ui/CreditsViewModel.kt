/*
 * Runs each request on the io scheduler and delivers its first result or its error into a LiveData
 * on the main thread, where setValue may be called. The fields are typed as LiveData for readers
 * and are cast back to MutableLiveData only inside this class.
 */
package com.dratatia.miratia.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dratatia.miratia.dependencies.DependencyRegistry

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.payments.PaymentType

/**
 * The credits screen's data: the user's balance in the gift currency and the in-app purchase
 * catalog, each delivered (or its error) on the main thread.
 */
class CreditsViewModel {

    val balance: LiveData<Long> = MutableLiveData()
    val balanceError: LiveData<Throwable> = MutableLiveData()
    val products: LiveData<ScoredCollection<PaymentProduct>> = MutableLiveData()
    val productsError: LiveData<Throwable> = MutableLiveData()

    fun getUserBalance() {
        val currency = DependencyRegistry.getSnsAppSpecifics().giftCurrency()
        // firstOrError takes the first balance and ends the subscription; a stream that completes
        // with no value arrives as an error.
        DependencyRegistry.getSnsData().gifts().getCurrencyBalance(currency)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (balance as MutableLiveData).value = it },
                        { (balanceError as MutableLiveData).value = it })
    }

    fun fetchProducts() {
        // Each call starts a new request and writes a new value, so observers see every fetch,
        // repeats included.
        DependencyRegistry.getSnsData().payments().getPaymentCatalog(PaymentType.IAP, PAGE_SIZE, null)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (products as MutableLiveData).value = it },
                        { (productsError as MutableLiveData).value = it })
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
