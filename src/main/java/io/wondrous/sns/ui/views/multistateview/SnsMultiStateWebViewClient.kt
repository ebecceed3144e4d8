/*
 * Mirrors a WebView's page loads onto an SnsMultiStateView: each page start shows loading, and
 * each page finish shows either the generic error state or the content. The errorLoading flag
 * carries the outcome from onReceivedError to onPageFinished.
 */
package io.wondrous.sns.ui.views.multistateview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebViewClient that synchronizes state with [SnsMultiStateView]
 */
class SnsMultiStateWebViewClient(private val multiStateView: SnsMultiStateView) : WebViewClient() {

    /**
     * Cleared on every page start so an error from an earlier page can't leak into the next one.
     */
    private var errorLoading = false

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        errorLoading = false
        multiStateView.showLoading()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (errorLoading) {
            multiStateView.showErrorGeneric()
        } else {
            // Refreshing is turned off only after a successful load; on error it is left as it
            // was.
            multiStateView.enableRefreshing(false)
            multiStateView.showContent()
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // Only these three connection codes count as failures; any other code sets the flag back
        // to false.
        errorLoading = when (errorCode) {
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, WebViewClient.ERROR_CONNECT, WebViewClient.ERROR_HOST_LOOKUP -> true
            else -> false
        }
    }
}
