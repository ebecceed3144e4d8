/*
 * Shows the user's credit balance and a two-column grid of purchasable products, and runs in-app
 * purchases through a bound billing service. onViewCreated attaches observers to CreditsViewModel,
 * asks for balance and products, and binds the billing service, whose interface onServiceConnected
 * stores. Tapping a product goes through startPurchaseFlow and getPurchaseRequest to a buy intent;
 * its result comes back in onActivityResult and is passed to InAppBillings with this fragment as
 * listener. A completed purchase is submitted as an order, then consumed, then the balance is
 * reloaded. mProductBeingPurchased and mSelectedProductId carry state from the start of a purchase
 * to its callbacks.
 */
package com.dratatia.miratia.ui

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.vending.billing.IInAppBillingService
import com.dratatia.miratia.R
import com.dratatia.miratia.adaptor.ProductsAdapter
import com.dratatia.miratia.dependencies.DependencyRegistry
import com.dratatia.miratia.inappbilling.Purchase
import com.dratatia.miratia.util.AuthenticationManager
import com.meetme.util.Strings
import com.meetme.util.android.InAppBillings
import com.meetme.util.android.Toaster

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.payments.ProductSelectedCallback

import java.text.NumberFormat
import java.util.Locale

import org.json.JSONException

import retrofit2.HttpException

class CreditsProductsFragment : Fragment(), ServiceConnection,
        InAppBillings.InAppBillingListener {

    /**
     * Holds order-submission subscriptions so onDestroy can dispose them together.
     */
    private val mCompositeDisposable = CompositeDisposable()
    private lateinit var mBalanceLoading: ProgressBar
    private lateinit var mLoadingView: ProgressBar
    private lateinit var mBalanceTextView: TextView
    private lateinit var mEmptyView: TextView
    private lateinit var mProductsAdapter: ProductsAdapter
    private var mBillingService: IInAppBillingService? = null
    /**
     * Product whose purchase is under way, or null when none is; cancel, store error and a
     * successful consume all reset it.
     */
    private var mProductBeingPurchased: PaymentProduct? = null
    /**
     * Assigned in getPurchaseRequest and read in onPurchaseComplete, so a purchase must have been
     * requested before its completion is handled.
     */
    private lateinit var mSelectedProductId: String
    private lateinit var mRecyclerView: RecyclerView
    private val mCreditsViewModel = CreditsViewModel()
    val TAG = CreditsProductsFragment::class.simpleName
    /**
     * Groups digits by the default locale, e.g. 12345 becomes "12,345" under an English locale.
     */
    private val format = NumberFormat.getNumberInstance(Locale.getDefault())

    /**
     * Given to the adapter so that tapping a product row starts its purchase.
     */
    private val mProductSelectedCallback = object : ProductSelectedCallback {
        override fun onProductSelected(product: PaymentProduct) {
            startPurchaseFlow(product)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_credits, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop with the view. LiveData delivers
        // values only once that owner is started, which is after the views below are looked up.
        observeSafe(mCreditsViewModel.balance, ::setBalance)
        observeSafe(mCreditsViewModel.balanceError, ::showBalanceError)
        observeSafe(mCreditsViewModel.productsError, ::showProductsError)
        observeSafe(mCreditsViewModel.products, ::setProducts)
        mBalanceTextView = view.findViewById(R.id.user_balance)
        mEmptyView = view.findViewById(android.R.id.empty)
        mLoadingView = view.findViewById(R.id.products_loading)
        mBalanceLoading = view.findViewById(R.id.balance_loading)
        mCreditsViewModel.getUserBalance()
        mCreditsViewModel.fetchProducts()
        // Both spinners stay up until setProducts, setBalance or one of the error handlers hides
        // them.
        toggleLoadingVisibility(true)
        toggleBalanceLoadingVisibility(true)
        mProductsAdapter = ProductsAdapter(context, mProductSelectedCallback)
        mRecyclerView = view.findViewById<RecyclerView>(R.id.products_list).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = mProductsAdapter
        }
        // When the billing service cannot be bound, the user only sees a toast, and later purchase
        // attempts find mBillingService null.
        if (!InAppBillings.connectToInAppBilling(requireContext(), this)) {
            onError(PackageManager.NameNotFoundException("Could not find billing service"))
        }
    }

    private fun toggleLoadingVisibility(show: Boolean) {
        if (show) {
            mLoadingView.visibility = View.VISIBLE
        } else {
            mLoadingView.visibility = View.GONE
        }
    }

    /**
     * Shows either the balance spinner or the balance text, never both.
     */
    private fun toggleBalanceLoadingVisibility(show: Boolean) {
        if (show) {
            mBalanceLoading.visibility = View.VISIBLE
            mBalanceTextView.visibility = View.GONE
        } else {
            mBalanceLoading.visibility = View.GONE
            mBalanceTextView.visibility = View.VISIBLE
        }
    }

    private fun setProducts(productList: ScoredCollection<PaymentProduct>) {
        toggleLoadingVisibility(false)
        if(productList.items.isEmpty()) {
            mEmptyView.visibility = View.VISIBLE

        } else {
            mEmptyView.visibility = View.GONE
            // Only purchasable products with an empty requiresAny list are shown; requiresAny must
            // be non-null or the !! throws.
            mProductsAdapter.setItems(productList.items.filter { it.purchasable && it.requiresAny!!.isEmpty()})
        }

    }

    private fun setBalance(balance: Long) {
        toggleBalanceLoadingVisibility(false)
        mBalanceTextView.text = format.format(balance)
    }

    private fun showProductsError(throwable: Throwable) {
        // A 503 from the server means the feature is switched off, which gets its own message.
        if (throwable is HttpException && (throwable as HttpException).code() == 503) {
            Toaster.toast(activity, getString(R.string.sns_feature_unavailable))
        } else {
            Toaster.toast(activity, getString(R.string.default_error_message))
        }
        toggleLoadingVisibility(false)
        mEmptyView.visibility = View.VISIBLE
    }

    private fun showBalanceError(throwable: Throwable) {
        Toaster.toast(activity, getString(R.string.default_error_message))
        // A failed balance load shows "0" rather than leaving the spinner up.
        mBalanceTextView.text = "0"
        toggleBalanceLoadingVisibility(false)
    }

    private fun <T> observe(liveData: LiveData<T>, observer: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner, Observer<T> { t -> observer(t) })
    }

    /**
     * Null emissions are dropped by the let, so the observer only sees non-null values.
     */
    private fun <T> observeSafe(liveData: LiveData<T>, observer: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner, Observer<T> { it?.let(observer) })
    }

    /**
     * Returns null when the service is not bound, when the product has no SKU, or after a
     * RemoteException (which also shows a toast). storeSku is preferred and productSku is the
     * fallback.
     */
    private fun getPurchaseRequest(product: Product): Bundle? {
        if (mBillingService != null) {
            try {
                var storeSku: String? = null
                when (product) {
                    is PaymentProduct -> {
                        storeSku = product.storeSku
                        mSelectedProductId = product.id
                        if (Strings.isEmpty(storeSku)) {
                            storeSku = product.productSku
                        }
                    }
                }

                if (Strings.isEmpty(storeSku)) {
                    return null
                }
                // Uses API version 3 with item type "inapp" and a payload that ties the purchase
                // to the signed-in user.
                val request = mBillingService?.getBuyIntent(BILLING_VERSION,
                        context?.packageName, storeSku, "inapp",
                        developerPayload)
                return request
            } catch (e: RemoteException) {
                onError(e)
            }

        }

        return null
    }

    /**
     * Builds a JSON object with the numeric user id unquoted, e.g. {"UserId":42} for user 42.
     */
    private val developerPayload: String
        get() {
            val ownerId = AuthenticationManager(context).userId
            return "{\"UserId\":$ownerId}"
        }

    private fun onError(e: Exception) {
        Toaster.toast(context, R.string.error_unexpected)
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        // A connection that arrives after the fragment is detached or being removed is ignored.
        if (!isAdded || isRemoving) {
            return
        }

        mBillingService = service.let { IInAppBillingService.Stub.asInterface(it) }
        if (!isBillingSupported()) {
            Toaster.toast(context, R.string.billing_not_supported_message)
        }
    }

    /**
     * True only when the service is bound and reports response code 0 for in-app items; a
     * RemoteException counts as unsupported.
     */
    fun isBillingSupported(): Boolean {
        return if (mBillingService != null) {
            try {
                val result = mBillingService?.isBillingSupported(BILLING_VERSION,
                        context?.packageName, "inapp")
                // 0 is the billing "OK" response code
                result == 0
            } catch (e: RemoteException) {
                false
            }

        } else {
            false
        }
    }

    /**
     * Dropping the reference makes every later billing call behave as if billing were unavailable.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        mBillingService = null
    }

    override fun onPurchaseComplete(purchaseData: String, dataSignature: String) {
        val purchase = processPurchase(purchaseData, dataSignature)
        if (purchase != null) {
            // The order is sent with the store order id, the chosen product id and the purchase
            // token. Failed attempts are retried up to 3 more times before the error path runs.
            // The consume step only happens after the server accepts the order.
            val orderrSubmission = DependencyRegistry.getSnsData().payments().submitOrder(PaymentType.IAP, purchase?.orderId!!, mSelectedProductId, PaymentType.GOOGLE, purchase?.token!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(3)
                    .doOnError(::showError)
                    .subscribe({
                        // Stays -1 when the service is unbound or consumePurchase throws, so the
                        // success branch is skipped.
                        var result = -1
                        try {
                            if (mBillingService != null) {
                                result = mBillingService?.consumePurchase(BILLING_VERSION, purchase.packageName, purchase.token)!!
                            }
                        } catch (e: RemoteException) {

                        }

                        // Only a consume result of 0 clears the pending product, reloads the
                        // balance and shows the success toast.
                        if (result == 0) {
                            mProductBeingPurchased = null
                            mCreditsViewModel.getUserBalance()
                            mProductsAdapter?.notifyDataSetChanged()
                            toggleBalanceLoadingVisibility(true)
                            Toaster.toast(context, R.string.credits_purchase_complete)

                        }
                    },
                    { onPurchaseStoreError() }
                    )
            addDisposable(orderrSubmission)
        } else {
            onPurchaseStoreError()
        }
    }

    private fun showError(throwable: Throwable) {
        onPurchaseStoreError()
    }

    /**
     * Returns null when purchaseData is not valid JSON, which onPurchaseComplete treats as a store
     * error.
     */
    private fun processPurchase(purchaseData: String, dataSignature: String): Purchase? {
        var purchase: Purchase? = null
        try {
            purchase = Purchase("inapp", purchaseData, dataSignature)
        } catch (e: JSONException) {
        }

        return purchase
    }

    /**
     * Clears the pending product and refreshes the rows so nothing still looks mid-purchase.
     */
    override fun onPurchaseStoreError() {
        Toaster.toast(context, R.string.billing_not_supported_title)
        mProductBeingPurchased = null
        mProductsAdapter?.notifyDataSetChanged()
    }

    override fun onPurchaseCanceled() {
        mProductBeingPurchased = null
        mProductsAdapter?.notifyDataSetChanged()
    }

    /**
     * Returns the purchases bundle only when the service is bound and reports code 0; otherwise
     * returns null, including after a RemoteException. continuationToken selects the next page of
     * results.
     */
    override fun getPreviousInAppPurchases(itemType: String, continuationToken: String): Bundle? {
        try {
            var result: Bundle? = null
            if (mBillingService != null) {
                result = mBillingService?.getPurchases(BILLING_VERSION,
                        context?.packageName,
                        itemType,
                        continuationToken)
            }
            if (result != null && InAppBillings.getResponseCode(result) == 0) {
                return result
            }
        } catch (e: RemoteException) {
        }

        return null
    }

    /**
     * Pending order subscriptions are disposed first, and the service is unbound only if it had
     * connected.
     */
    override fun onDestroy() {
        mCompositeDisposable.clear()
        super.onDestroy()
        if (mBillingService != null) {
            context?.unbindService(this)
            mBillingService = null
        }
    }

    /**
     * Returns true once a buy intent is launched (code 0) or a consume of an earlier purchase is
     * started (code 7). A null request, any other code, or a failed intent send clears the state,
     * shows the store error and returns false.
     */
    private fun startPurchaseFlow(product: PaymentProduct): Boolean {
        try {
            val request = getPurchaseRequest(product)
            if (request != null) {
                val responseCode = InAppBillings.getResponseCode(request)

                if (responseCode == 0) {
                    val pendingIntent = request.getParcelable<Parcelable>("BUY_INTENT") as PendingIntent
                    if (pendingIntent != null) {

                        // Set before launching the buy intent so the result callbacks can tell
                        // that a purchase is pending.
                        mProductBeingPurchased = product
                        startIntentSenderForResult(pendingIntent.intentSender,
                                PURCHASE_REQUEST_CODE, Intent(), 0, 0, 0, request)
                        return true
                    }
                } else if (responseCode == 7) {
                    // item already owned: consume the earlier purchase first
                    mProductBeingPurchased = product
                    if (mProductBeingPurchased != null) {
                        val skuId = mProductBeingPurchased?.storeSku
                        if (skuId != null) {
                            // Consumes the earlier purchase by store SKU; without this the item
                            // cannot be bought again.
                            InAppBillings.consumePreviousPurchase(skuId, "inapp", this)
                        }
                    }
                    return true
                }
            }
        } catch (e: IntentSender.SendIntentException) {
        }

        mProductBeingPurchased = null
        onPurchaseStoreError()
        return false
    }

    fun addDisposable(vararg disposable: Disposable) {
        mCompositeDisposable.addAll(*disposable)
    }

    /**
     * Only results tagged with PURCHASE_REQUEST_CODE are passed on to the billing helper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PURCHASE_REQUEST_CODE) {
            InAppBillings.onActivityResult(this, resultCode, data)
            return
        }
    }

    companion object {

        /**
         * Stores rechargeMenuSource under ARGS_SOURCE. A caller's bundle is reused and changed in
         * place; without one, a new bundle is created.
         */
        @JvmStatic
        fun newInstance(args: Bundle?, rechargeMenuSource: RechargeMenuSource): CreditsProductsFragment {
            val frag = CreditsProductsFragment()
            if(args != null) {
                args.putSerializable(ARGS_SOURCE, rechargeMenuSource)
                frag.arguments = args
            }

            else {
                val bundle = Bundle()
                bundle.putSerializable(ARGS_SOURCE, rechargeMenuSource)
                frag.arguments = bundle
            }
            return frag
        }

        const val ARGS_SOURCE = "args_source"
        /**
         * API version passed to every billing service call in this class.
         */
        const val BILLING_VERSION = 3
        /**
         * Tags the buy intent so onActivityResult can recognise its result.
         */
        const val PURCHASE_REQUEST_CODE = 1
    }
}
