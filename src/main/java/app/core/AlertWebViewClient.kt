/*
 * Hands every navigation request to the target and returns true, so the WebView itself never loads
 * the new URL.
 */
package app.core

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The alert page's web view client: a link followed in the page opens through the screen showing it, not in the page.
 */
class AlertWebViewClient(private val target: Target) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        target.openUrl(request.url.toString())
        return true
    }
}
