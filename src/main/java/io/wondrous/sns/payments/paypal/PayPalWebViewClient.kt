/*
 * WebViewClient for the PayPal web page. It forwards page start, finish and error callbacks to a
 * SnsMultiStateWebViewClient wrapping the given multi-state view. The back-press callback is kept
 * enabled only while the web view has history. Every link navigation goes to an external
 * ACTION_VIEW activity instead of loading in place.
 */
package io.wondrous.sns.payments.paypal

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateWebViewClient

class PayPalWebViewClient(
    multiStateView: SnsMultiStateView,
    private val onBackPressedCallback: WebViewOnBackPressedCallback
) : WebViewClient() {

    /**
     * Created once per client and bound to the multi-state view passed to the constructor.
     */
    private val snsMultiStateWebViewClient = SnsMultiStateWebViewClient(multiStateView)

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        snsMultiStateWebViewClient.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        snsMultiStateWebViewClient.onPageFinished(view, url)
    }

    override fun onLoadResource(view: WebView, url: String?) {
        super.onLoadResource(view, url)
        // Recomputed on every resource load, so it follows back history as pages change; on the
        // first page canGoBack is false and the callback is off.
        onBackPressedCallback.isEnabled = view.canGoBack()
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        snsMultiStateWebViewClient.onReceivedError(view, errorCode, description, failingUrl)
    }

    /**
     * String overload used by older API levels. Returning true stops the WebView from loading the
     * URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.context.openExternal(Uri.parse(url))
        return true
    }

    /**
     * Request overload used by newer API levels, with the same external-open behaviour.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.context.openExternal(request.url)
        return true
    }

    private fun Context.openExternal(uri: Uri) {
        return startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
