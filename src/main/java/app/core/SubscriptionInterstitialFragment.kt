/*
 * Shows a subscription offer screen that lists benefits and starts a purchase through the billing
 * client. onCreateView inflates the layout and collects the required child views into binding,
 * which onViewCreated and the helpers then rely on. onViewCreated registers a receiver for the
 * billing-unavailable broadcast, sets the toolbar up as the action bar and fills the benefits
 * list. It then takes the activity's billing helper, hides the offer for supporters and queries
 * subscription products, or broadcasts unavailability when there are no product ids. The purchase
 * button builds billing flow parameters from selectedOffer, and the receiver is unregistered in
 * onPause.
 */
package app.core

import io.reactivex.disposables.CompositeDisposable

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.android.billingclient.api.BillingFlowParams
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.account.AccountActivity
import com.dratatia.miratia.util.views.TopCropImageView

class SubscriptionInterstitialFragment : BaseFragment() {


    /**
     * Set in onCreateView and cleared in onDestroyView; the !! reads in onViewCreated depend on
     * onCreateView having set it first.
     */
    var binding: SubscriptionViews? = null
    var disposables: CompositeDisposable? = null
    var billingReceiver: BroadcastHandler? = null

    /**
     * Handed to the billing helper as its updateListener in onViewCreated.
     */
    val purchaseListener = InputPayload(27, this)

    lateinit var iaBilling: MenuHelper
    /**
     * Read by launchBillingFlow; while it is null, tapping the button only shows the error toast.
     */
    var selectedOffer: SubscriptionOffer? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        disposables = CompositeDisposable()

        val view = inflater.inflate(R.layout.fragment_subscription_interstitial, container, false)
        // id always names the view being looked up, so the exception reports the first one
        // missing; if benefits_list is absent, the message names benefits_list.
        var id = R.id.auto_renew
        val autoRenew = ViewBindings.findChildViewById<TextView>(view, R.id.auto_renew)
        if (autoRenew != null) {
            id = R.id.background_image
            val backgroundImage = ViewBindings.findChildViewById<TopCropImageView>(view, R.id.background_image)
            if (backgroundImage != null) {
                id = R.id.benefits_list
                val benefitsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.benefits_list)
                if (benefitsList != null) {
                    id = R.id.confirmation_tv
                    val confirmationTv = ViewBindings.findChildViewById<TextView>(view, R.id.confirmation_tv)
                    if (confirmationTv != null) {
                        id = R.id.get_pro
                        val getPro = ViewBindings.findChildViewById<LinearLayout>(view, R.id.get_pro)
                        if (getPro != null) {
                            id = R.id.get_pro_btn
                            val getProBtn = ViewBindings.findChildViewById<Button>(view, R.id.get_pro_btn)
                            if (getProBtn != null) {
                                // The layout's root view must be a CoordinatorLayout, or this cast
                                // throws.
                                val root = view as CoordinatorLayout
                                val titleContainer = ViewBindings.findChildViewById<Toolbar>(view, R.id.title_container)
                                if (titleContainer != null) {
                                    this.binding = SubscriptionViews(autoRenew, backgroundImage, benefitsList, confirmationTv, getPro, getProBtn, titleContainer)

                                    return root
                                }
                                // The toolbar lookup runs without first updating id, so id is set
                                // only on this failure path.
                                id = R.id.title_container
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id)))
    }

    override fun onPause() {
        super.onPause()

        // Clearing the field lets the next onViewCreated register a new receiver.
        billingReceiver?.let {
            (activity as AccountActivity).unregisterReceiver(it)
            billingReceiver = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here ends any subscriptions added during the view's life; binding is cleared
        // so the destroyed views are not kept.
        disposables?.dispose()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The null check keeps a second receiver from being registered while one is still held.
        if(billingReceiver == null) {
            val receiver = BroadcastHandler(11, this)
            billingReceiver = receiver
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so the app's own
            // broadcast below is the one this receiver gets.
            ContextCompat.registerReceiver(
                activity as AccountActivity,
                receiver,
                IntentFilter().apply{ addAction("com.dratatia.miratia.billing.BILLING_UNAVAILABLE") },
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }


        activity?.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        (activity as AppCompatActivity).supportActionBar?.hide()
        (activity as AppCompatActivity).actionBar?.hide()


        (requireActivity() as BaseActivity).run {
            // The toolbar becomes the activity's action bar, with an up arrow and an empty title.
            this@SubscriptionInterstitialFragment.binding!!.titleContainer.let {
                setSupportActionBar(it)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setTitle("")
            }

            // The navigation icon acts as the system back action.
            this@SubscriptionInterstitialFragment.binding!!.titleContainer.setNavigationOnClickListener { this@SubscriptionInterstitialFragment.requireActivity().onBackPressed() }
        }

        //Setup the benefits list
        binding!!.benefitsList.apply {
            val context = context
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Texts and images are paired by index, so text 2 takes image entry 2; a missing image
            // entry gives resource id 0.
            adapter = BenefitsAdapter(
                this@SubscriptionInterstitialFragment.resources.obtainTypedArray(R.array.SupporterPageBenefitsImage)
                .let { imagesArray ->
                    this@SubscriptionInterstitialFragment.resources.getStringArray(R.array.SupporterPageBenefitsText).mapIndexed { index, value ->
                        Benefit(
                            imageResourceId = imagesArray.getResourceId(index, 0),
                            text = value
                        )
                    }
                })
        }

        // setupMenuHelper runs before menuHelper is read, and the !! throws if it is still null
        // afterward.
        iaBilling = (activity as AccountActivity).run {
            setupMenuHelper()
            menuHelper!!
        }.apply {
            updateListener = this@SubscriptionInterstitialFragment.purchaseListener
        }
        // Must follow the iaBilling assignment, since reading an unset lateinit property throws.
        loadFromApiHelper()

        // An empty id list sends the unavailable action to this app's own package, which the
        // receiver registered above catches; otherwise subscription ("subs") details are queried.
        iaBilling.productIds().let { offers ->
            if (offers.isEmpty()) {
                Intent("com.dratatia.miratia.billing.BILLING_UNAVAILABLE").apply {
                    setPackage("com.dratatia.miratia")
                    requireContext().sendBroadcast(this)
                }
            } else {
                (activity as AccountActivity).menuHelper?.queryProducts(offers, "subs", ProductDetailsCallback(this, 8, offers))
            }
        }

        binding!!.getProBtn.setOnClickListener { launchBillingFlow() }
    }

    /**
     * Shows what the billing helper already knows: for a user it reports as a supporter there is
     * nothing to buy, so the offer's button gives way to the confirmation line.
     */
    fun loadFromApiHelper() {
        // Comparing with true means a null status counts as not a supporter.
        if (iaBilling.proStatus == true) {
            binding?.getPro?.visibility = View.GONE
            binding?.confirmationTv?.visibility = View.VISIBLE
        }
    }

    fun launchBillingFlow() {
        val productDetailsParamsList: MutableList<BillingFlowParams.ProductDetailsParams> = ArrayList<BillingFlowParams.ProductDetailsParams>()

        val offer = selectedOffer
        val offerToken = offer?.offerToken
        // A purchase needs a selected offer with a usable offer token
        if (offer != null && !offerToken.isNullOrEmpty()) {

            // The flow carries exactly one product, set to the selected offer's token and details.
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setOfferToken(offerToken)
                .setProductDetails(offer.productDetails)
                .build().let { productDetailsParam ->
                    productDetailsParamsList.add(productDetailsParam)
                }

            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId((activity as BaseActivity).settingsManager.userId.toString())
                .build().let { billingFlowParams ->
                    (activity as AccountActivity).menuHelper?.billingClient?.launchBillingFlow(activity as AccountActivity, billingFlowParams)
                }
            // Returning here skips the toast, which shows only when no offer is selected or its
            // token is null or empty.
            return
        }
        Toast.makeText(context, getString(R.string.default_error_message), Toast.LENGTH_LONG).show()
    }
}
