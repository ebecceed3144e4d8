/*
 * Passing false to the base constructor starts the callback disabled, so back leaves the screen
 * until something enables it.
 */
package io.wondrous.sns.payments.paypal

import android.webkit.WebView
import androidx.activity.OnBackPressedCallback

/**
 * While enabled, back steps back through the web view's history instead of leaving the screen.
 */
class WebViewOnBackPressedCallback(private val webView: WebView) : OnBackPressedCallback(false) {

    override fun handleOnBackPressed() {
        webView.goBack()
    }
}
