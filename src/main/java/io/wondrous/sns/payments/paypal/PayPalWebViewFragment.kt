/*
 * Shows the PayPal purchase page in a JavaScript-enabled web view. The view model supplies the
 * page address from config and the authorization headers. A back callback sends back presses into
 * the page's history. The web view client is given the multi-state view and that callback. A
 * missing address is tracked and shown as a generic error.
 */
package io.wondrous.sns.payments.paypal

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import io.wondrous.sns.core.R
import io.wondrous.sns.di.Injector
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import javax.inject.Inject

/**
 * The PayPal recharge tab: the PayPal purchase page in a web view.
 */
class PayPalWebViewFragment : Fragment() {

    @Inject
    lateinit var snsTracker: SnsTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PayPalWebViewViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the next line, which needs viewModelFactory.
        Injector.get(requireContext()).inject(this)
        // Scoped to this fragment, so the view model is cleared when the fragment is destroyed,
        // and clearing it triggers the balance update.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[PayPalWebViewViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_fragment_paypal_webview, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val multiStateView = view.findViewById<SnsMultiStateView>(R.id.sns_paypal_multi_state_view)
        val webView = view.findViewById<WebView>(R.id.sns_paypal_webview)
        // The callback starts disabled, so back leaves the screen until something enables it.
        // Registering it with viewLifecycleOwner removes it together with the view.
        val backCallback = WebViewOnBackPressedCallback(webView)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        webView.settings.javaScriptEnabled = true
        // The client gets both the state view and the back callback, so page events can change
        // either one.
        webView.webViewClient = PayPalWebViewClient(multiStateView, backCallback)

        // A null or blank address, including the empty string the view model posts when config
        // fails, is tracked and shown as an error instead of being loaded.
        viewModel.webViewUrl.observe(viewLifecycleOwner, Observer { url ->
            if (url.isNullOrBlank()) {
                snsTracker.track(TrackingEvent.PAYPAL_CONFIG_MISSING_WEBVIEW_URL)
                multiStateView.showErrorGeneric()
            } else {
                // The headers are built at load time, so the current access token is read when the
                // page opens.
                webView.loadUrl(url, viewModel.authorizationHeaders())
            }
        })
    }

    companion object {
        /**
         * Takes no arguments; everything comes from injection and the view model.
         */
        @JvmStatic
        fun createInstance() = PayPalWebViewFragment()
    }
}
